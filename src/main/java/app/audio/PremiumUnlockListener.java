/*
 * Callback that shows a long toast saying premium is unlocked when the passed object's a field is
 * 0; any other value shows nothing.
 */
package app.audio;

import android.widget.Toast;

import c.a.a.a.A;
import c.a.a.a.w;

import com.miviria.breathmeditguide.R;
import com.miviria.breathmeditguide.SettingsActivity;

public class PremiumUnlockListener implements A {
    public final SettingsActivity activity;
    public PremiumUnlockListener(SettingsActivity activity){
        this.activity = activity;
    }
    @Override
    public void a(w succeeded, String cardName) {
        if (succeeded.a == 0) {
            Toast.makeText(activity, activity.getString(R.string.label_unlocked_premium), Toast.LENGTH_LONG).show();
        }
    }
}
