/*
 * A dialog preference that stores the chosen bundled track id as an int. setSelectedValue persists
 * an id and, when BgmRepository finds the track, shows its title as the summary; getSelectedValue
 * reads the stored id back, with 1 as the fallback.
 */
package com.miviria.breathmeditguide;

import androidx.core.content.res.TypedArrayUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import app.audio.BgmRepository;
import app.audio.BgmTrack;

public class HealingMusicPreference extends DialogPreference {

    /**
     * Starts at -1 and is never updated by setSelectedValue, so every call with an id other than
     * -1 persists.
     */
    public int selectedValue = -1;

    public HealingMusicPreference(Context context, AttributeSet attrs) {
        this(context, attrs, TypedArrayUtils.getAttr(context, R.attr.dialogPreferenceStyle,
                android.R.attr.dialogPreferenceStyle));
    }

    public HealingMusicPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HealingMusicPreference(Context context, AttributeSet attrs,
                                  int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setSelectedValue(int id){
        // Persists only when id differs from selectedValue. An id with no matching track is
        // still persisted, but the summary is left unchanged.
        if (selectedValue != id) {
            this.persistInt(id);
            notifyChanged();
            // A new repository is created on each change to look up the title for the summary.
            BgmRepository bgmRepository = new BgmRepository(this.getContext());
            BgmTrack track = bgmRepository.findTrackById(id);
            if (track != null){
                setSummary(track.title);
            }
        }
    }

    public int getSelectedValue() {
        // Returns 1 when nothing is persisted, which is also the default ForegroundService uses
        // when it reads bgm_on_launch.
        return getPersistedInt(1);
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        // The XML default is read as a string, not as an int.
        return a.getString(index);
    }

}
