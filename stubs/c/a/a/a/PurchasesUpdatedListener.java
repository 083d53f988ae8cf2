// Stand-in for the store's billing client (shrunk names as the app calls them): there is no store here.
package c.a.a.a;

import java.util.List;

/** Told the outcome of each billing flow; purchases is null when nothing was bought. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(w result, List<Purchase> purchases);
}
