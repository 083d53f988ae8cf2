/*
 * Robolectric tests of the breathing screen, driven through its real lifecycle. start() builds and
 * sets up MainActivity and then idles the main looper 100 ms; idleFor moves the looper clock so
 * animations and dialogs advance. Each test checks one behavior from the outside: label and shape
 * timing, mute, the duration and audio dialogs, the alarm ending, the hand-over to
 * ForegroundService, button help, ads and teardown. Preferences are written with commit before
 * start(), so onCreate sees them.
 */
package com.miviria.breathmeditguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.preference.PreferenceManager;

import app.audio.BreathingTimerTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        // Host set-up, as in Start: every source is playable; frames follow the host's clock.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        preferences = PreferenceManager.getDefaultSharedPreferences(app);
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(100);
        return activity;
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // A click asks for a layout pass, which holds the queue until the next frame: time moves on.
    private static void chooseInDialog(MainActivity activity, int button, int item) {
        activity.findViewById(button).performClick();
        idleFor(100);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idleFor(100);
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void breathingLabelFollowsTheShape() {
        MainActivity activity = start();
        View shape = activity.findViewById(R.id.view_breathing_shape);
        // With the defaults of 4 s in, no hold and 6 s out, the shape is about halfway from 0.5 to
        // 1 at 2.1 s.
        idleFor(2000);
        assertEquals("Breathe in", activity.tvBreathe.getText().toString());
        assertTrue(shape.getScaleX() > 0.6f && shape.getScaleX() < 0.9f);
        // At 5.1 s the 4 s breathe-in is over and the breathe-out has begun.
        idleFor(3000);
        assertEquals("Breathe out", activity.tvBreathe.getText().toString());
        // At 11.1 s the 10 s cycle has started again.
        idleFor(6000);
        assertEquals("Breathe in", activity.tvBreathe.getText().toString());
    }

    @Test
    public void muteTogglePausesMusicAtTheNextBreatheIn() {
        MainActivity activity = start();
        assertTrue(activity.mp.isPlaying());
        activity.findViewById(R.id.btn_mute).performClick();
        assertTrue(activity.muteEnabled);
        // The test expects the pause only once a new breathe-in begins; 11 s covers the 10 s
        // default cycle.
        idleFor(11000);
        assertFalse(activity.mp.isPlaying());
    }

    @Test
    public void startsMutedWhenMusicOnLaunchIsOff() {
        // commit writes synchronously, so onCreate reads the new value.
        preferences.edit().putBoolean("need_bgm_on_launch", false).commit();
        assertFalse(start().mp.isPlaying());
    }

    @Test
    public void durationChoiceSetsAlarmAndRunningFlag() {
        MainActivity activity = start();
        // Taken before the click, so the measured span is at least the chosen duration.
        long before = System.currentTimeMillis();
        chooseInDialog(activity, R.id.btn_timer, 1);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertNotNull(alarm);
        // Integer division drops the few milliseconds spent in the dialog, e.g. 600040 / 60000 =
        // 10.
        long minutes = (alarm.getTriggerAtMs() - before) / 60000;
        assertEquals(10, minutes);
        assertEquals(AlarmBroadcastReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(preferences.getBoolean("is_timer_running", false));
    }

    @Test
    public void firedAlarmEndsTheSessionAndClosesTheScreen() throws Exception {
        MainActivity activity = start();
        chooseInDialog(activity, R.id.btn_timer, 0);
        // Fires the stored PendingIntent as the alarm would.
        alarms().getNextScheduledAlarm().operation.send();
        idleFor(100);
        assertEquals(ForegroundService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The default of true makes a missing key fail the check.
        assertFalse(preferences.getBoolean("is_timer_running", true));
        assertEquals("Your meditation has finished.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void runningSessionGoesOnInTheForegroundService() {
        // With the flag set, the timer button hands the session to the service instead of opening
        // the dialog.
        preferences.edit().putBoolean("is_timer_running", true).commit();
        MainActivity activity = start();
        activity.findViewById(R.id.btn_timer).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        ForegroundService service = Robolectric.buildService(ForegroundService.class, started)
                .create().startCommand(0, 1).get();
        assertTrue(service.mediaPlayer.isPlaying());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        Timer first = service.timer;
        // A second start command while the service runs. After onDestroy, the first timer must be
        // cancelled, so scheduling on it throws.
        service.onStartCommand(started, 0, 2);
        service.onDestroy();
        assertFalse(preferences.getBoolean("is_timer_running", true));
        assertThrows(IllegalStateException.class, () -> first.schedule(new BreathingTimerTask(service), 60000));
    }

    @Test
    public void audioDialogChoiceIsStoredAndPlayed() {
        // A device file is stored first, so the test proves that the dialog choice clears it.
        preferences.edit().putString("bgm_path_on_device", "content://media/external/audio/7")
                .putString("bgm_name_on_device", "calm.mp3").commit();
        MainActivity activity = start();
        chooseInDialog(activity, R.id.btn_audio, 2);
        // Row 2 stores track id 3, whose source is countryside_night.
        assertEquals(3, preferences.getInt("bgm_on_launch", 1));
        assertEquals("", preferences.getString("bgm_path_on_device", null));
        assertEquals("", preferences.getString("bgm_name_on_device", null));
        assertEquals(DataSource.toDataSource(activity, activity.rawUri(R.raw.countryside_night)),
                shadowOf(activity.mp).getDataSource());
        assertTrue(activity.mp.isPlaying());
    }

    @Test
    public void buttonsExplainThemselvesAndTheMenuOpensSettings() {
        MainActivity activity = start();
        for (int id : new int[] {R.id.btn_mute, R.id.btn_timer, R.id.btn_audio}) {
            View button = activity.findViewById(id);
            button.performLongClick();
            assertEquals(button.getContentDescription().toString(), ShadowToast.getTextOfLatestToast());
        }
        ArrayList<View> settings = new ArrayList<>();
        // The menu item has no id, so it is found by its title text.
        activity.getWindow().getDecorView().findViewsWithText(settings, "Settings", View.FIND_VIEWS_WITH_TEXT);
        settings.get(0).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adsLoadWithoutPremiumAndNotWithIt() {
        start();
        // Without premium, both the banner and the interstitial try to load, and each failure is
        // logged once under MainActivity.TAG.
        assertEquals(2, loggedAdFailures());
        // Cleared so the second count covers only the premium run.
        ShadowLog.clear();
        preferences.edit().putBoolean("is_premium_available", true).commit();
        start();
        assertEquals(0, loggedAdFailures());
    }

    private static long loggedAdFailures() {
        return ShadowLog.getLogsForTag(MainActivity.TAG).stream()
                .filter(log -> log.msg.contains("banner load failed") || log.msg.contains("FAILED to load interstitial"))
                .count();
    }

    @Test
    public void closingTheScreenStopsAnimationAndReleasesThePlayer() {
        // Destroying right after setup exercises onDestroy on a screen whose animation is still
        // running.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();
        assertFalse(activity.breathing.isRunning());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mp).getState());
    }
}
