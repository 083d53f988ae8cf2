/*
 * Robolectric tests for the audio helpers in app.audio: the service's breathing task stepping
 * through its phases, the volume ramp tasks stopping their timer at their limits, and the track
 * list adapter keeping one selected row and one playing row. Every media source reports a 60 s
 * length, so players can prepare, and the paused choreographer keeps animations from advancing on
 * their own.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.miviria.breathmeditguide.ForegroundService;
import com.miviria.breathmeditguide.MainActivity;
import com.miviria.breathmeditguide.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class AudioRulesTest {

    @Before
    public void setUp() {
        // Every source reports a 60000 ms duration with a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Reads the text of the notification posted with id 1.
     */
    private static String notificationText(ForegroundService service) {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /**
     * Runs the task on the test thread, so each call is exactly one step with no timer involved.
     */
    private static void tick(BreathingTimerTask task, int times) {
        for (int i = 0; i < times; i++) {
            task.run();
        }
    }

    @Test
    public void breathingTaskRunsInHoldOutThenRestarts() {
        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().get();
        // The phases add up to 1000 + 500 + 1000 = 2500 ms per cycle.
        service.breathInMillis = 1000;
        service.holdBreathMillis = 500;
        service.breathOutMillis = 1000;
        BreathingTimerTask task = new BreathingTimerTask(service);

        // With a 250 ms step, the first tick is 250 ms into the 1000 ms breathe-in: 250 / 1000 =
        // 0.25.
        tick(task, 1);
        assertEquals("Breathe in", notificationText(service));
        assertEquals(0.25f, service.volume, 1e-6);
        // Four more ticks leave the level at the top, 1.0.
        tick(task, 4);
        assertEquals(1.0f, service.volume, 1e-6);
        // The next tick falls in the 500 ms hold, where the level stays at 1.0.
        tick(task, 1);
        assertEquals("Hold your breath", notificationText(service));
        assertEquals(1.0f, service.volume, 1e-6);
        // This tick is 250 ms into the 1000 ms breathe-out: 1 − 0.25 = 0.75.
        tick(task, 1);
        assertEquals("Breathe out", notificationText(service));
        assertEquals(0.75f, service.volume, 1e-6);
        // At the end of the breathe-out the stored level reads 0.1 rather than 0, while the player
        // was last set to 0.25.
        tick(task, 3);
        assertEquals(0.1f, service.volume, 1e-6);
        assertEquals(0.25f, shadowOf(service.mediaPlayer).getLeftVolume(), 1e-6);

        // The seek lets the next assertions show that the restart rewinds the player: after the
        // full cycle, one tick starts over at 250 ms elapsed, with all phase flags cleared, the
        // position at 0 and playback on.
        service.mediaPlayer.seekTo(500);
        tick(task, 1);
        assertEquals(250, task.elapsedMillis);
        assertFalse(task.breatheInDone || task.holdDone || task.breatheOutDone);
        assertEquals(0, service.mediaPlayer.getCurrentPosition());
        assertTrue(service.mediaPlayer.isPlaying());
    }

    /**
     * Timer.schedule throws IllegalStateException once a timer is cancelled. On a live timer the
     * no-op task simply stays scheduled 60 s out.
     */
    private static boolean isCancelled(Timer timer) {
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 60000);
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    @Test
    public void volumeTasksApplyTheLevelThenStopAtTheirLimits() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Stops the animation so that its own listeners do not change mp or mpVolume during the
        // checks.
        activity.breathing.cancel();
        BreatheInListener in = new BreatheInListener(activity);
        // A daemon timer keeps the test JVM from waiting on it.
        in.timer = new Timer(true);
        in.step = 0.25f;
        MainActivity.setMpVolume(activity, 0.5f);
        // The stored level goes 0.5 + 0.25 = 0.75, below the limit, so the timer stays live.
        new VolumeUpTask(in).run();
        assertFalse(isCancelled(in.timer));
        // The second run applies the stored 0.75 to the player, then steps the level to 1.0 and
        // cancels the timer.
        new VolumeUpTask(in).run();
        assertEquals(0.75f, shadowOf(activity.mp).getLeftVolume(), 1e-6);
        assertEquals(1.0f, activity.mpVolume, 1e-6);
        assertTrue(isCancelled(in.timer));

        BreatheOutListener out = new BreatheOutListener(activity);
        out.timer = new Timer(true);
        out.step = 0.25f;
        MainActivity.setMpVolume(activity, 0.5f);
        // The level goes 0.5 − 0.25 = 0.25, above the floor, so the timer stays live.
        new VolumeDownTask(out).run();
        assertFalse(isCancelled(out.timer));
        // The second run applies 0.25 to the player, then steps down to the floor and cancels.
        new VolumeDownTask(out).run();
        assertEquals(0.25f, shadowOf(activity.mp).getLeftVolume(), 1e-6);
        assertTrue(isCancelled(out.timer));
    }

    @Test
    public void trackRowsKeepOneSelectionAndOnePlayingRow() {
        Context context = RuntimeEnvironment.getApplication();
        MediaPlayer player = MediaPlayer.create(context, R.raw.aura);
        BgmListAdapter adapter = new BgmListAdapter(context, 0, new BgmRepository(context).tracks, player);
        ListView list = new ListView(context);

        // Selecting title rows 1 and then 3 leaves only row 3 checked, and selecting a row alone
        // plays nothing.
        adapter.getView(1, null, list).findViewById(R.id.text_view_music_title).performClick();
        adapter.getView(3, null, list).findViewById(R.id.text_view_music_title).performClick();
        assertFalse(((CheckedTextView) adapter.getView(1, null, list).findViewById(R.id.text_view_music_title)).isChecked());
        assertTrue(((CheckedTextView) adapter.getView(3, null, list).findViewById(R.id.text_view_music_title)).isChecked());
        assertFalse(player.isPlaying());

        // The play button also selects its own row, which moves the selection off row 3.
        adapter.getView(4, null, list).findViewById(R.id.image_button_play_music).performClick();
        assertTrue(player.isPlaying());
        assertTrue(adapter.getItem(4).playing && adapter.getItem(4).selected);
        assertFalse(adapter.getItem(3).selected);
        // A play button on another row stops playback, and no row is left marked as playing.
        adapter.getView(2, null, list).findViewById(R.id.image_button_play_music).performClick();
        assertFalse(player.isPlaying());
        assertFalse(adapter.getItem(4).playing || adapter.getItem(2).playing);
    }
}
