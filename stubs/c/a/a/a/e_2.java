// Stand-in for the store's billing client (shrunk names as the app calls them): there is no store here.
package c.a.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The product-details query: answers on the main thread with one D for each asked id. */
public class e_2 implements Callable<Void> {
    public final s client;
    public final String type;
    public final List<String> ids;
    public final E listener;

    public e_2(s client, String type, List<String> ids, E listener) {
        this.client = client;
        this.type = type;
        this.ids = ids;
        this.listener = listener;
    }

    @Override
    public Void call() {
        List<D> details = new ArrayList<>();
        for (String id : ids) {
            details.add(new D(id, type));
        }
        // Answers every id with OK, asking no store, unlike the library's Play query.
        client.main.post(() -> listener.a(new w(0), details));
        return null;
    }
}
