/*
 * Click handler that opens the main activity's audio dialog through the activity's fragment
 * manager, under the tag "dialog", whichever view was clicked.
 */
package app.audio;

import android.view.View;

import com.miviria.breathmeditguide.MainActivity;

public class ShowDialogClick implements View.OnClickListener {

    public final MainActivity activity;

    public ShowDialogClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        MainActivity.getAudioDialog(activity).show(activity.getFragmentManager(), "dialog");

    }
}
