/*
 * When the watched preference changes, any audio file the user chose on the device is cleared: the
 * path preference is reset, the stored file name is emptied, and the path summary is refreshed by
 * calling the summary listener directly. That direct call is needed because writing
 * bgm_name_on_device matches no case that listener handles. Returning true lets the new value be
 * saved.
 */
package app.audio;

import android.content.SharedPreferences;

import androidx.preference.Preference;

import com.miviria.breathmeditguide.HealingMusicPathPreference;
import com.miviria.breathmeditguide.SettingsActivity;

public class BgmPathChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity.SettingsFragment fragment;
    public BgmPathChangeListener(SettingsActivity.SettingsFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        HealingMusicPathPreference pathPreference = (HealingMusicPathPreference) fragment.findPreference("bgm_path_on_device");
        if(pathPreference != null){
            pathPreference.updatePath("");
        }
        SharedPreferences sharedPreferences = fragment.getPreferenceScreen().getSharedPreferences();
        sharedPreferences.edit()
                .putString("bgm_name_on_device","")
                .apply();
        SettingsActivity.SettingsFragment.getSummaryUpdateListener(fragment).onSharedPreferenceChanged(sharedPreferences,"bgm_path_on_device");
        return true;
    }
}
