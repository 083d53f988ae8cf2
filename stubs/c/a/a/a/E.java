// Stand-in for the store's billing client (shrunk names as the app calls them): there is no store here.
package c.a.a.a;

import java.util.List;

/** Product-details listener. */
public interface E {
    void a(w result, List<D> details);
}
