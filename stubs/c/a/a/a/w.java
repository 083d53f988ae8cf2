// Stand-in for the store's billing client (shrunk names as the app calls them): there is no store here.
package c.a.a.a;

/** A billing result. */
public class w {
    /** The response code: 0 is OK, 1 user cancelled, -1 not ready, -3 timed out, 5 developer error. */
    public int a;

    public w(int responseCode) {
        this.a = responseCode;
    }
}
