// Stand-in for the store's billing client (shrunk names as the app calls them): there is no store here.
package c.a.a.a;

/** One product's details. */
public class D {
    public final String id;
    public final String type;

    public D(String id, String type) {
        this.id = id;
        this.type = type;
    }

    /** The product id. */
    public String a() {
        return id;
    }
}
