// Stand-in for the store's billing client (shrunk names as the app calls them): there is no store here.
package c.a.a.a;

/** The billing client type; s is the client. */
public abstract class c_2 {
}
