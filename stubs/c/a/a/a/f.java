// Stand-in for the store's billing client (shrunk names as the app calls them): there is no store here.
package c.a.a.a;

import java.util.ArrayList;

/** Runs when the product-details query times out: answers with a time-out and no details. */
public class f implements Runnable {
    public final s client;
    public final E listener;

    public f(s client, E listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(new w(-3), new ArrayList<>());
    }
}
