// Stand-in for the store's billing client (shrunk names as the app calls them): there is no store here.
package c.a.a.a;

/** Answer listener for a confirmed purchase. */
public interface A {
    void a(w result, String purchaseToken);
}
