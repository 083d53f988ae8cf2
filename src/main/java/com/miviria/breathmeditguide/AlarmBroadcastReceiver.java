/*
 * Ends a meditation session when an alarm fires. It stops the foreground service, broadcasts a
 * finish action, clears the is_timer_running flag in default shared preferences and shows a
 * finished toast.
 */
package com.miviria.breathmeditguide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

public class AlarmBroadcastReceiver extends BroadcastReceiver {

    public AlarmBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent fgIntent = new Intent(context, ForegroundService.class);
        context.stopService(fgIntent);

        Intent finishTimerIntent = new Intent();
        // An implicit broadcast with only an action string, so any receiver registered for this
        // action learns that the session ended.
        finishTimerIntent.setAction("com.miviria.breathmeditguide.FINISH_YOU");
        context.sendBroadcast(finishTimerIntent);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Cleared here as well as in ForegroundService.onDestroy, so the flag ends false even when
        // the service was not running.
        preferences.edit().putBoolean("is_timer_running", false).apply();

        Toast.makeText(context, context.getString(R.string.label_finished_meditation),
                Toast.LENGTH_LONG).show();
    }
}
