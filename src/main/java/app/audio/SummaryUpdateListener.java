/*
 * Rebuilds a settings summary when a shared preference changes, and other code also calls it
 * directly with a key to force a refresh. Each case reads the changed value, or a value it depends
 * on, and writes display text to the preference with that key. Keys without a case return with no
 * effect. Premium-gated rows read is_premium_available from the screen's shared preferences to
 * choose between an available label and an upsell label.
 */
package app.audio;

import android.content.SharedPreferences;

import com.miviria.breathmeditguide.R;
import com.miviria.breathmeditguide.SettingsActivity;

public class SummaryUpdateListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final SettingsActivity.SettingsFragment fragment;
    public SummaryUpdateListener(SettingsActivity.SettingsFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        switch (key) {
            case "time_to_breathe_in": {
                // Inhale goes through updateSummary and also sets the summary here; with the
                // default of 4, an unset value shows as 4 plus the seconds label.
                SettingsActivity.SettingsFragment.updateSummary(fragment, key, sharedPreferences.getInt(key, 4) + fragment.getString(R.string.seconds));
                fragment.findPreference(key).setSummary(sharedPreferences.getInt(key, 4) + fragment.getString(R.string.seconds));
                break;
            }
            case "time_to_breathe_out":
                // The defaults here, 6 for exhale and 0 for hold below, are what an unset value
                // displays.
                fragment.findPreference(key).setSummary(sharedPreferences.getInt(key, 6) + fragment.getString(R.string.seconds));
                break;
            case "time_to_hold_breathing":
                fragment.findPreference(key).setSummary(sharedPreferences.getInt(key, 0) + fragment.getString(R.string.seconds));
                break;
            case "need_bgm_on_launch": {
                boolean isBgmOn = sharedPreferences.getBoolean(key, true);
                fragment.findPreference(key).setSummary(isBgmOn ? fragment.getString(R.string.label_volume_on) : fragment.getString(R.string.label_volume_off));
                break;
            }
            case "bgm_on_launch": {
                // An id with no bundled track, such as 9, keeps the aura title, which is the same
                // track the default id 1 names.
                int selectedTrackId = sharedPreferences.getInt(key, 1);
                BgmRepository bgmRepository = new BgmRepository(fragment.getContext());
                String title = fragment.getString(R.string.bgm_aura);
                BgmTrack track = bgmRepository.findTrackById(selectedTrackId);
                if (track != null) {
                    title = track.title;
                }
                // A file chosen on the device overrides the bundled track
                if (!sharedPreferences.getString("bgm_path_on_device", "").equals("")) {
                    // Example: with a device file set and stored id 2, the summary becomes the
                    // brook title followed by the disabled label in parentheses.
                    title = title + " (" + fragment.getString(R.string.label_bgm_disabled) + ")";
                }
                fragment.findPreference(key).setSummary(title);
                break;
            }
            case "bgm_path_on_device":
                if (fragment.getPreferenceScreen().getSharedPreferences().getBoolean("is_premium_available", false)) {
                    // The file name is shown, not the path; BgmPathChangeListener empties the
                    // name, so the summary goes blank.
                    String audioFileName = sharedPreferences.getString("bgm_name_on_device", "");
                    fragment.findPreference(key).setSummary(audioFileName);
                } else {
                    fragment.findPreference(key).setSummary(fragment.getString(R.string.label_enable_this_option));
                }
                break;
            case "background_playback":
                if (fragment.getPreferenceScreen().getSharedPreferences().getBoolean("is_premium_available", false)) {
                    fragment.findPreference(key).setSummary(fragment.getString(R.string.label_this_option_is_available));
                } else {
                    fragment.findPreference(key).setSummary(fragment.getString(R.string.label_enable_this_option));
                }
                break;
            case "ad_block":
                if (fragment.getPreferenceScreen().getSharedPreferences().getBoolean("is_premium_available", false)) {
                    fragment.findPreference(key).setSummary(fragment.getString(R.string.label_ads_were_deleted));
                } else {
                    fragment.findPreference(key).setSummary(fragment.getString(R.string.label_delete_all_ads));
                }
                default: {
                    return;
                }
        }
    }
}
