/*
 * Flips the activity's mute flag on each click and updates the clicked button's icon.
 */
package app.audio;

import android.view.View;
import android.widget.ImageButton;

import com.miviria.breathmeditguide.MainActivity;
import com.miviria.breathmeditguide.R;

public class VolumeToggleClick implements View.OnClickListener {

    public final MainActivity activity;

    public VolumeToggleClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // The listener must be attached to an ImageButton, or this cast throws ClassCastException.
        ImageButton btnMute = (ImageButton) view;

        // The icon is chosen from the state before the flip, so it shows the new state:
        // ic_volume_on after unmuting, ic_volume_off after muting.
        if (MainActivity.isMuteEnabled(activity)) {
            btnMute.setImageResource(R.drawable.ic_volume_on);
        } else {
            btnMute.setImageResource(R.drawable.ic_volume_off);
        }

        MainActivity.setMuteEnabled(activity, !MainActivity.isMuteEnabled(activity));
    }

}
