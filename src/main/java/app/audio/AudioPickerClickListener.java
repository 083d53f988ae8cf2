/*
 * Handles a click on the audio-file preference. Without premium it starts the purchase flow
 * instead. With premium it opens the system document picker limited to audio files, and the result
 * returns to the fragment under request code 1.
 */
package app.audio;

import android.content.Intent;
import android.util.Log;

import androidx.preference.Preference;

import com.miviria.breathmeditguide.SettingsActivity;

public class AudioPickerClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment fragment;
    public AudioPickerClickListener(SettingsActivity.SettingsFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public boolean onPreferenceClick(Preference preference) {
        boolean is_premium_available =  SettingsActivity.SettingsFragment.isPremiumAvailable(fragment);
        if(!is_premium_available) {
            SettingsActivity.SettingsFragment.startPremiumPurchase(fragment);
            // Returning false here, as on the premium path, leaves the click unconsumed, so the
            // preference framework continues its default click handling.
            return false;
        }
        Log.d(SettingsActivity.SettingsFragment.TAG, "OPEN AUDIO PICKER");
        Intent intent = new Intent();
        intent.setType("audio/*").setAction(Intent.ACTION_OPEN_DOCUMENT);
        Intent chooser = Intent.createChooser(intent, "Select BGM");
        fragment.startActivityForResult(chooser, 1, null);
        return false;
    }
}
