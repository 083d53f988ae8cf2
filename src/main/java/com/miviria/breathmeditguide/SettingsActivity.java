/*
 * Hosts the settings preferences and handles the premium purchase. onCreate puts SettingsFragment
 * on screen and opens the billingClient connection. Purchase results come back through
 * onPurchasesUpdated, which stores is_premium_available and refreshes the fragment's summaries.
 * SettingsFragment binds click and change listeners to its preferences and keeps every summary
 * current through one SummaryUpdateListener, registered while the fragment is resumed. It also
 * takes the chosen device audio file from the picker result and routes premium clicks to
 * startPremiumPurchase. The static helpers give the listener classes in app.audio access to the
 * fragment and the activity.
 */
package com.miviria.breathmeditguide;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import app.audio.AdBlockClickListener;
import app.audio.AudioPickerClickListener;
import app.audio.BackgroundPlaybackClickListener;
import app.audio.BgmPathChangeListener;
import app.audio.BgmPreferenceDialog;
import app.audio.BillingSetupListener;
import app.audio.PremiumUnlockListener;
import app.audio.SummaryUpdateListener;

import c.a.a.a.D;
import c.a.a.a.Purchase;
import c.a.a.a.PurchasesUpdatedListener;
import c.a.a.a.c_2;
import c.a.a.a.s;
import c.a.a.a.w;

import java.util.List;

/**
 * Breath times, music and the premium purchase.
 */
public class SettingsActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    public static final String TAG = SettingsActivity.class.getSimpleName();
    public SettingsFragment settingsFragment = null;
    public s billingClient = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that onPurchasesUpdated can refresh this same fragment's summaries.
        settingsFragment = new SettingsFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, settingsFragment)
                .commit();

        // The activity passes itself as the PurchasesUpdatedListener, so purchase results arrive
        // in onPurchasesUpdated.
        billingClient = new s(this, this);
        billingClient.startConnection(new BillingSetupListener(this));
    }

    /**
     * A paid purchase of the premium product unlocks premium and is confirmed to the store. Any
     * other answer leaves premium as it was.
     */
    @Override
    public void onPurchasesUpdated(w result, List<Purchase> purchases) {
        // Work goes on only when result.a is 0 and the list is non-null. Any other answer returns
        // with nothing stored.
        if (result.a != 0 || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // Purchases of any other product id are skipped.
            if ("com.miviria.breathmeditguide.unlock_premium".equals(purchase.productId)) {
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putBoolean("is_premium_available", true).apply();
                billingClient.acknowledgePurchase(purchase.token, new PremiumUnlockListener(this));
                SettingsFragment.fillSummaries(settingsFragment);
            }
        }
    }

    public static c_2 getBillingClient(SettingsActivity activity) {
        return activity.billingClient;
    }

    public static SettingsFragment getSettingsFragment(SettingsActivity activity) {
        return activity.settingsFragment;
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        public static final String TAG = SettingsFragment.class.getSimpleName();
        /**
         * fillSummaries walks these keys in this order. A preference added to the screen needs its
         * key added here for its summary to fill.
         */
        public static final String[] KEYS = {"time_to_breathe_in", "time_to_hold_breathing",
                "time_to_breathe_out", "need_bgm_on_launch", "bgm_on_launch", "bgm_path_on_device",
                "background_playback", "ad_block"};
        /**
         * Stays null until the product details arrive, and startPremiumPurchase branches on that.
         */
        public D premiumSkuDetails = null;
        public SummaryUpdateListener summaryUpdateListener = new SummaryUpdateListener(this);

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
            // Each of these keys must exist in root_preferences, or findPreference returns null
            // and the call throws NullPointerException.
            findPreference("bgm_on_launch").setOnPreferenceChangeListener(new BgmPathChangeListener(this));
            findPreference("bgm_path_on_device").setOnPreferenceClickListener(new AudioPickerClickListener(this));
            findPreference("background_playback").setOnPreferenceClickListener(new BackgroundPlaybackClickListener(this));
            findPreference("ad_block").setOnPreferenceClickListener(new AdBlockClickListener(this));
        }

        @Override
        public void onResume() {
            super.onResume();
            // Registered only while resumed, and onPause removes it. Changes made while paused are
            // caught by the fillSummaries call that follows.
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(summaryUpdateListener);
            fillSummaries(this);
        }

        @Override
        public void onPause() {
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(summaryUpdateListener);
            super.onPause();
        }

        @Override
        public void onDisplayPreferenceDialog(Preference preference) {
            // Every other preference type keeps the library's own dialog.
            if (!(preference instanceof HealingMusicPreference)) {
                super.onDisplayPreferenceDialog(preference);
                return;
            }
            BgmPreferenceDialog dialog = new BgmPreferenceDialog();
            Bundle arguments = new Bundle(1);
            // Passes the preference's key under "key" so the dialog can find the preference it
            // edits.
            arguments.putString("key", preference.getKey());
            dialog.setArguments(arguments);
            // The target fragment gives the dialog its way back to this fragment.
            dialog.setTargetFragment(this, 0);
            // Shown under the same tag that the library uses for its own preference dialogs.
            dialog.show(getParentFragmentManager(), "androidx.preference.PreferenceFragment.DIALOG");
        }

        /**
         * The document picker's answer: read access to the file is kept, so that the main screen
         * and the service can play it later.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only request code 1 with RESULT_OK and non-null data is handled; everything else
            // leaves the settings unchanged.
            if (requestCode != 1 || resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            Uri uri = data.getData();
            ContentResolver resolver = getContext().getContentResolver();
            resolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String name = "";
            // try-with-resources closes the cursor. If the query returns null or no row, the name
            // stays empty.
            try (Cursor cursor = resolver.query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            }
            ((HealingMusicPathPreference) findPreference("bgm_path_on_device")).updatePath(uri.toString());
            // The display name is stored apart from the path, and it stays empty when the lookup
            // found none.
            getPreferenceScreen().getSharedPreferences().edit().putString("bgm_name_on_device", name).apply();
            fillSummaries(this);
        }

        /**
         * Fills every key's summary through the SummaryUpdateListener.
         */
        public static void fillSummaries(SettingsFragment fragment) {
            // Each key is fed to the listener as if it had just changed, so every summary is
            // rebuilt from the current values.
            SharedPreferences preferences = fragment.getPreferenceScreen().getSharedPreferences();
            for (String key : KEYS) {
                fragment.summaryUpdateListener.onSharedPreferenceChanged(preferences, key);
            }
        }

        public static boolean isPremiumAvailable(SettingsFragment fragment) {
            // Reads the same default preferences that onPurchasesUpdated writes.
            return PreferenceManager.getDefaultSharedPreferences(fragment.getContext())
                    .getBoolean("is_premium_available", false);
        }

        /**
         * Shows the billing flow when the premium product's details are known. Otherwise a new
         * settings screen asks for them and shows the flow once they arrive.
         */
        public static void startPremiumPurchase(SettingsFragment fragment) {
            if (fragment.premiumSkuDetails != null) {
                showBillingFlow(fragment);
                return;
            }
            Activity activity = fragment.getActivity();
            activity.startActivity(new Intent(activity, SettingsActivity.class).putExtra("show_billing_flow", true));
            activity.finish();
        }

        public static void showBillingFlow(SettingsFragment fragment) {
            SettingsActivity activity = (SettingsActivity) fragment.getActivity();
            // premiumSkuDetails must be non-null here. startPremiumPurchase calls this only after
            // checking that.
            activity.billingClient.launchBillingFlow(activity, fragment.premiumSkuDetails);
        }

        public static SummaryUpdateListener getSummaryUpdateListener(SettingsFragment fragment) {
            return fragment.summaryUpdateListener;
        }

        public static void updateSummary(SettingsFragment fragment, String key, String text) {
            // The key must be on the screen, or findPreference returns null and this throws.
            fragment.findPreference(key).setSummary(text);
        }
    }
}
