// Stand-in for the store's billing client (shrunk names as the app calls them): there is no store here.
package c.a.a.a;

/** A paid purchase of one product. */
public class Purchase {
    public final String productId;
    public final String token;

    public Purchase(String productId, String token) {
        this.productId = productId;
        this.token = token;
    }
}
