/*
 * Handles the billing client's setup callbacks. The no-argument a() does nothing. a(w) looks at
 * billingResult.a and, when it is 0, requests details for one in-app product id, passing the
 * answer to a PurchaseUpdateListener built around this object. That listener reads the activity
 * field to reach the settings screen.
 */
package app.audio;

import android.text.TextUtils;

import com.miviria.breathmeditguide.SettingsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class BillingSetupListener implements c.a.a.a.t {

    public final SettingsActivity activity;

    public BillingSetupListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public void a() {
    }

    public void a(c.a.a.a.w billingResult) {

        // For any other value of billingResult.a, nothing is requested and the call returns.
        if(billingResult.a == 0) {

            final String skuType = "inapp";

            List<String> skuList = new ArrayList<>();
            skuList.add("com.miviria.breathmeditguide.unlock_premium");
            // The request gets skuListCopy, a separate list that holds the same single id.
            ArrayList<String> skuListCopy = new ArrayList<>(skuList);

            c.a.a.a.c_2 inventory = SettingsActivity.getBillingClient( activity );
            PurchaseUpdateListener inventoryListener = new PurchaseUpdateListener(this);

            // query the SKU details; every failure path ends in an exception
            c.a.a.a.s billingClient = (c.a.a.a.s) inventory;
            if (!billingClient.b()) {
                c.a.a.a.w notReadyResult = c.a.a.a.x.k;
                throw null;
            }
            if (TextUtils.isEmpty(skuType)) {
                c.a.a.b.a_2.c("BillingClient", "Please fix the input params. SKU type can't be empty.");
                c.a.a.a.w emptyTypeResult = c.a.a.a.x.e;
                throw null;
            }
            // The e_2 request object carries the client, the "inapp" type, the copied id list and
            // the listener, and the call also receives 30000L and an f object built on the same
            // client and listener; a null result leads to billingClient.a() and then the throw.
            if ((Future) billingClient.a(new c.a.a.a.e_2(billingClient, skuType, skuListCopy, inventoryListener), 30000L, new c.a.a.a.f(billingClient, inventoryListener)) == null) {
                billingClient.a();
                throw null;
            }
        }

    }

}
