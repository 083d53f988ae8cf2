/*
 * On any broadcast it receives, it marks the timer as stopped by writing false to is_timer_running
 * in the activity's timer-run preferences, then finishes the activity.
 */
package app.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.miviria.breathmeditguide.MainActivity;

public class TimerStopReceiver extends BroadcastReceiver {

    public final MainActivity activity;

    public TimerStopReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences timerRunPrefs = MainActivity.getTimerRunPrefs(activity);

        SharedPreferences.Editor editor = timerRunPrefs.edit();
        editor.putBoolean("is_timer_running", false);
        // apply changes the in-memory preferences at once and writes them to disk in the
        // background, so the flag already reads false when finish runs.
        editor.apply();

        activity.finish();

    }
}
