/*
 * A preference holding the device path of music the user chose. updatePath persists a new path,
 * refreshes the preference view and shows the path as the summary.
 */
package com.miviria.breathmeditguide;

import androidx.core.content.res.TypedArrayUtils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public class HealingMusicPathPreference extends Preference {

    /**
     * Never assigned in this class, so updatePath compares against null and any non-null path
     * passes.
     */
    public String currentPath = null;

    public HealingMusicPathPreference(Context context, AttributeSet attrs) {
        // Uses the support library's dialog preference style attribute, and falls back to the
        // framework attribute when it is absent.
        this(context, attrs,
                TypedArrayUtils.getAttr(context, R.attr.dialogPreferenceStyle,
                        android.R.attr.dialogPreferenceStyle));
    }


    public HealingMusicPathPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HealingMusicPathPreference(Context context, AttributeSet attrs,
                                      int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void updatePath(String path){
        // A null path is ignored.
        if (path != null && !path.equals(currentPath)) {
            this.persistString(path);
            notifyChanged();
            setSummary(path);
        }
    }


}
