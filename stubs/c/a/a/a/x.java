// Stand-in for the store's billing client (shrunk names as the app calls them): there is no store here.
package c.a.a.a;

/** Fixed results. */
public class x {
    /** The client is not ready. */
    public static final w k = new w(-1);
    /** The product type is empty. */
    public static final w e = new w(5);
}
