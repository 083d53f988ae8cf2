/*
 * Sends every click on the ad-block preference to SettingsFragment.startPremiumPurchase, passing
 * along the fragment the listener was built with.
 */
package app.audio;

import androidx.preference.Preference;

import com.miviria.breathmeditguide.SettingsActivity;

public class AdBlockClickListener implements Preference.OnPreferenceClickListener {
    /**
     * Kept so the static purchase call can reach this fragment's product details and its activity.
     */
    public final SettingsActivity.SettingsFragment fragment;
    public AdBlockClickListener(SettingsActivity.SettingsFragment fragment){
        this.fragment = fragment;
    }
    /**
     * Every click starts the purchase flow, whatever the premium state. Returning false leaves the
     * click unconsumed.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.SettingsFragment.startPremiumPurchase(fragment);
        return false;
    }
}
