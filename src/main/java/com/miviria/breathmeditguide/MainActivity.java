/*
 * Runs the breathing screen. onCreate reads the breath times and the music choice from the default
 * shared preferences, loads the players, wires the three buttons, registers the finish receiver,
 * loads ads when premium is absent and starts an endless grow-then-shrink animation whose
 * listeners ramp the volume. The static accessors give those listeners and the click handlers in
 * app.audio access to the activity's fields. Two dialogs change state: the duration dialog
 * schedules the ending alarm and sets is_timer_running, and the audio dialog stores a bundled
 * track and reloads the music. onDestroy undoes the receiver, the animation and the player that
 * onCreate set up.
 */
package com.miviria.breathmeditguide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import app.audio.BannerAdListener;
import app.audio.BgmRepository;
import app.audio.BgmTrack;
import app.audio.BreatheInListener;
import app.audio.BreatheOutListener;
import app.audio.InterstitialAdListener;
import app.audio.MediaPlayerList;
import app.audio.RepeatAnimatorListener;
import app.audio.ServiceToggleClick;
import app.audio.ShowDialogClick;
import app.audio.TimerStopReceiver;
import app.audio.ToastOnLongClick;
import app.audio.VolumeToggleClick;

import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The breathing screen: a shape grows over the breathe-in time and, after the hold, shrinks over
 * the breathe-out time, while the music swells and fades with it.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The tag under which prepareSource logs; MainActivityTest also filters the log by it.
     */
    public static final String TAG = MainActivity.class.getSimpleName();
    public MediaPlayer mp = null;
    /**
     * The ramp level that setMpVolume stores and getMpVolume reads back; it starts at 0.
     */
    public float mpVolume = 0;
    /**
     * The opposite of need_bgm_on_launch, so the stored default of true means the screen starts
     * unmuted.
     */
    public boolean muteEnabled = false;
    public TextView tvBreathe = null;
    public SharedPreferences timerRunPrefs = null;
    public long totalTimeIn;
    public long totalTimeHold;
    public long totalTimeOut;
    public AnimatorSet breathing = null;
    public TimerStopReceiver timerStopReceiver = null;
    public InMobiInterstitial interstitial = null;
    /**
     * Each dialog is built once per activity and shown again on every button press.
     */
    public DialogFragment durDialog = new DurationDialog();
    public DialogFragment audioDialog = new AudioDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        timerRunPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Preferences hold seconds, as in ForegroundService.
        totalTimeIn = timerRunPrefs.getInt("time_to_breathe_in", 4) * 1000L;
        totalTimeHold = timerRunPrefs.getInt("time_to_hold_breathing", 0) * 1000L;
        totalTimeOut = timerRunPrefs.getInt("time_to_breathe_out", 6) * 1000L;
        // A missing key counts as true, so music plays unless the user turned it off.
        muteEnabled = !timerRunPrefs.getBoolean("need_bgm_on_launch", true);

        mp = MediaPlayer.create(this, R.raw.aura);
        loadMusic();

        tvBreathe = findViewById(R.id.tv_breathe);
        ImageButton btnMute = findViewById(R.id.btn_mute);
        btnMute.setImageResource(muteEnabled ? R.drawable.ic_volume_off : R.drawable.ic_volume_on);
        btnMute.setOnClickListener(new VolumeToggleClick(this));
        btnMute.setOnLongClickListener(new ToastOnLongClick(this, getString(R.string.desc_mute)));
        View btnTimer = findViewById(R.id.btn_timer);
        btnTimer.setOnClickListener(new ServiceToggleClick(this));
        btnTimer.setOnLongClickListener(new ToastOnLongClick(this, getString(R.string.desc_timer)));
        View btnAudio = findViewById(R.id.btn_audio);
        btnAudio.setOnClickListener(new ShowDialogClick(this));
        btnAudio.setOnLongClickListener(new ToastOnLongClick(this, getString(R.string.desc_audio)));

        timerStopReceiver = new TimerStopReceiver(this);
        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(timerStopReceiver, new IntentFilter("com.miviria.breathmeditguide.FINISH_YOU"));

        // interstitial stays null when premium is set, and DurationDialog checks for that before
        // showing it.
        if (!timerRunPrefs.getBoolean("is_premium_available", false)) {
            InMobiBanner banner = findViewById(R.id.banner);
            banner.setListener(new BannerAdListener(this));
            banner.load();
            interstitial = new InMobiInterstitial(this, new InterstitialAdListener(this));
            interstitial.load();
        }

        View shape = findViewById(R.id.view_breathing_shape);
        // Grows the shape from half to full size over totalTimeIn, which is 4000 ms with the
        // defaults.
        ObjectAnimator grow = ObjectAnimator.ofPropertyValuesHolder(shape,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f, 1f)).setDuration(totalTimeIn);
        grow.addListener(new BreatheInListener(this));
        ObjectAnimator shrink = ObjectAnimator.ofPropertyValuesHolder(shape,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.5f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.5f)).setDuration(totalTimeOut);
        // The hold is a start delay on the shrink, so the shape stays at full size for
        // totalTimeHold. The default of 0 means no pause.
        shrink.setStartDelay(totalTimeHold);
        shrink.addListener(new BreatheOutListener(this));
        breathing = new AnimatorSet();
        // One cycle lasts in + hold + out, e.g. 4000 + 0 + 6000 = 10000 ms with the defaults. The
        // tests expect the label to return to the breathe-in text after each cycle.
        breathing.playSequentially(grow, shrink);
        breathing.addListener(new RepeatAnimatorListener(this));
        breathing.start();
    }

    /**
     * Gives each player its source as ForegroundService.onCreate does: the device file when one is
     * set, else the bundled track for bgm_on_launch, else aura; an unreadable file falls back to
     * aura. Each player loops.
     */
    public void loadMusic() {
        String bgmPath = timerRunPrefs.getString("bgm_path_on_device", "");
        BgmTrack track = new BgmRepository(this).findTrackById(timerRunPrefs.getInt("bgm_on_launch", 1));
        // An empty path means no device file was chosen. A track id that findTrackById does not
        // find gives null, which also falls back to aura.
        Uri source = !bgmPath.equals("") ? Uri.parse(bgmPath) : rawUri(track != null ? track.rawResId : R.raw.aura);
        ArrayList<MediaPlayer> players = new MediaPlayerList(this);
        for (MediaPlayer player : players) {
            // Only a failure on the first source triggers the aura fallback. The result of the
            // fallback itself is not checked.
            if (!prepareSource(player, source)) {
                prepareSource(player, rawUri(R.raw.aura));
            }
            player.setLooping(true);
        }
    }

    public final Uri rawUri(int resource) {
        // Builds an android.resource URI from the package name and the numeric resource id, so a
        // bundled track can go through the same setDataSource path as a device file.
        return Uri.parse("android.resource://" + getPackageName() + "/" + resource);
    }

    public final boolean prepareSource(MediaPlayer player, Uri source) {
        try {
            // reset brings the player back to its idle state, so it can take a new source whatever
            // state it was in, including playing.
            player.reset();
            player.setDataSource(this, source);
            // Prepares synchronously, so the player is ready to start as soon as this returns
            // true.
            player.prepare();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "" + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item has no id, so onOptionsItemSelected treats any selection as this one.
        menu.add(R.string.title_activity_settings).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(this, SettingsActivity.class));
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The breathe-in and breathe-out listeners cancel their ramp timers when the animation ends.
        breathing.cancel();
        unregisterReceiver(timerStopReceiver);
        // stop runs only on a playing player, while release always runs. After release, mp must
        // not be used again.
        if (mp.isPlaying()) {
            mp.stop();
        }
        mp.release();
    }

    /**
     * Muted, the player pauses; not muted and not playing, it starts.
     */
    public static void setPause(MainActivity activity) {
        // Acts only when the state differs: a paused player stays paused, and a playing one is not
        // restarted.
        if (activity.muteEnabled) {
            if (activity.mp.isPlaying()) {
                activity.mp.pause();
            }
        } else if (!activity.mp.isPlaying()) {
            activity.mp.start();
        }
    }

    public static MediaPlayer getMp(MainActivity activity) {
        return activity.mp;
    }

    public static float getMpVolume(MainActivity activity) {
        return activity.mpVolume;
    }

    /**
     * Only stores the ramp level. Playback volume changes through setVolume.
     */
    public static float setMpVolume(MainActivity activity, float volume) {
        activity.mpVolume = volume;
        return volume;
    }

    public static void setVolume(MainActivity activity, float leftChannel, float rightChannel) {
        // Changes the volume of mp only. The tests read back the left channel.
        activity.mp.setVolume(leftChannel, rightChannel);
    }

    public static TextView getTvBreathe(MainActivity activity) {
        return activity.tvBreathe;
    }

    public static long getTotalTimeIn(MainActivity activity) {
        return activity.totalTimeIn;
    }

    public static long getTotalTimeOut(MainActivity activity) {
        return activity.totalTimeOut;
    }

    public static boolean isServiceRunning(MainActivity activity) {
        // Answers from the is_timer_running flag that DurationDialog sets, not from the system's
        // list of running services.
        return activity.timerRunPrefs.getBoolean("is_timer_running", false);
    }

    public static DialogFragment getDurDialog(MainActivity activity) {
        return activity.durDialog;
    }

    public static DialogFragment getAudioDialog(MainActivity activity) {
        return activity.audioDialog;
    }

    public static boolean isMuteEnabled(MainActivity activity) {
        return activity.muteEnabled;
    }

    public static void setMuteEnabled(MainActivity activity, boolean muteEnabled) {
        activity.muteEnabled = muteEnabled;
    }

    public static SharedPreferences getTimerRunPrefs(MainActivity activity) {
        return activity.timerRunPrefs;
    }

    /**
     * Lists the meditation durations. A choice sets the alarm that ends the session, marks the
     * session as running and shows the interstitial ad when one is ready.
     */
    public static class DurationDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            MainActivity activity = (MainActivity) getActivity();
            // Each entry must parse as a whole number of minutes, because the click handler passes
            // it to Integer.parseInt.
            String[] minutes = getResources().getStringArray(R.array.meditation_minutes);
            return new AlertDialog.Builder(activity)
                    .setTitle(R.string.label_select_duration)
                    .setItems(minutes, (dialog, which) -> {
                        Intent alarmIntent = new Intent(activity, AlarmBroadcastReceiver.class);
                        // The same intent and request code 0 give the same PendingIntent, so
                        // AlarmManager.set replaces an earlier session's alarm instead of adding a
                        // second one.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, alarmIntent, 0);
                        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(ALARM_SERVICE);
                        alarmManager.set(AlarmManager.RTC_WAKEUP,
                                System.currentTimeMillis() + Integer.parseInt(minutes[which]) * 60000L, pendingIntent);
                        // This is the flag that isServiceRunning reads back.
                        activity.timerRunPrefs.edit().putBoolean("is_timer_running", true).apply();
                        // The ad shows only if it finished loading; with premium, interstitial is
                        // null and this is skipped.
                        if (activity.interstitial != null && activity.interstitial.isReady()) {
                            activity.interstitial.show();
                        }
                    })
                    .create();
        }
    }

    /**
     * Lists the bundled tracks with the stored one checked. A choice is stored as the settings
     * screen stores it, clearing the device file, and plays from then on.
     */
    public static class AudioDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            MainActivity activity = (MainActivity) getActivity();
            ArrayList<BgmTrack> tracks = new BgmRepository(activity).tracks;
            int storedId = activity.timerRunPrefs.getInt("bgm_on_launch", 1);
            String[] titles = new String[tracks.size()];
            // Stays -1 when no bundled track has the stored id, which leaves no row checked.
            int checked = -1;
            for (int i = 0; i < tracks.size(); i++) {
                titles[i] = tracks.get(i).title;
                if (tracks.get(i).id == storedId) {
                    checked = i;
                }
            }
            return new AlertDialog.Builder(activity)
                    .setTitle(R.string.label_select_bgm)
                    .setSingleChoiceItems(titles, checked, (dialog, which) -> {
                        // Clearing the device path and name makes loadMusic pick the bundled track
                        // by id. The preferences must be written before loadMusic reads them.
                        activity.timerRunPrefs.edit()
                                .putInt("bgm_on_launch", tracks.get(which).id)
                                .putString("bgm_path_on_device", "")
                                .putString("bgm_name_on_device", "")
                                .apply();
                        activity.loadMusic();
                        // Starts the new source right away unless the screen is muted.
                        setPause(activity);
                        dialog.dismiss();
                    })
                    .create();
        }
    }
}
