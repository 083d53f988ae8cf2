/*
 * Receives the product details returned by the billing query and logs each id. When an entry's id
 * is the premium unlock item, it is stored on the settings fragment. If the settings activity was
 * opened with show_billing_flow set to true, it then shows the billing flow.
 */
package app.audio;

import android.content.Intent;
import android.util.Log;

import com.miviria.breathmeditguide.SettingsActivity;

import java.util.List;

public class PurchaseUpdateListener implements c.a.a.a.E {

    public final BillingSetupListener owner;

    public PurchaseUpdateListener(BillingSetupListener owner) {
        this.owner = owner;
    }

    public void a(c.a.a.a.w billingResult,
                  List<c.a.a.a.D> list) {

        for(c.a.a.a.D skuDetails : list) {
            if ("com.miviria.breathmeditguide.unlock_premium".equals(skuDetails.a())) {
                // If the id appears more than once, the last match is the one kept.
                SettingsActivity.getSettingsFragment(owner.activity).premiumSkuDetails = skuDetails;
            }

            Log.d(SettingsActivity.TAG, "skuDetails.sku : " + skuDetails.a());
        }

        Intent intent = owner.activity.getIntent();

        if(intent != null) {
            if (intent.getBooleanExtra("show_billing_flow", false)) {
                // This runs after the loop, so the premium details are already stored whenever the
                // list held them.
                SettingsActivity.SettingsFragment.showBillingFlow(SettingsActivity.getSettingsFragment(owner.activity));
            }
        }

    }

}
