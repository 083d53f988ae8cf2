// Stand-in for the store's billing client (shrunk names as the app calls them): there is no store here.
package c.a.a.a;

/** Connection listener. */
public interface t {
    /** The client was disconnected. */
    void a();

    /** The connection was set up with this result. */
    void a(w result);
}
