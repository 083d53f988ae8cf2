/*
 * Plays looping background music and drives a breathing timer while running as a foreground
 * service. onCreate reads breath phase lengths and the music choice from default shared
 * preferences, then prepares each player from ServiceMediaPlayerList and starts only the first.
 * onStartCommand posts the ongoing notification and schedules BreathingTimerTask, which receives
 * this instance, on a daemon Timer. The static accessors take the service instance to read phase
 * lengths, the player and the stored volume. showNotification replaces the posted notification
 * under the same id 1, and onDestroy cancels the timer, releases the field player and clears
 * is_timer_running.
 */
package com.miviria.breathmeditguide;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import app.audio.ServiceMediaPlayerList;
import app.audio.BreathingTimerTask;
import app.audio.BgmRepository;
import app.audio.BgmTrack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;

public class ForegroundService extends Service {

    public static final String LOG_TAG = ForegroundService.class.getSimpleName();
    public String notificationTitle = "";
    public MediaPlayer mediaPlayer = null;
    /**
     * Track id looked up in BgmRepository when no device path is stored; defaults to 1.
     */
    public int bgmOnLaunch;
    /**
     * URI string of music chosen on the device; an empty string means a bundled track is used
     * instead.
     */
    public String bgmPath;
    /**
     * Stays -1 until onCreate resolves a bundled resource for the players.
     */
    public int currentBgmResId = -1;
    /**
     * Only stored and returned by setVolume and getVolume; the player's real output level is set
     * through setPlayerVolume.
     */
    public float volume = 0;
    public Timer timer = null;
    public SharedPreferences preferences = null;

    /**
     * Phase lengths in milliseconds, converted from whole-second preference values.
     */
    public long breathInMillis;
    public long holdBreathMillis;
    public long breathOutMillis;

    @Override
    public void onCreate() {
        super.onCreate();

        mediaPlayer = MediaPlayer.create(this, R.raw.aura);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Stored values are seconds; for example, the default 4 becomes 4000 ms.
        breathInMillis = preferences.getInt("time_to_breathe_in", 4) * 1000;
        breathOutMillis = preferences.getInt("time_to_breathe_out", 6) * 1000;
        holdBreathMillis = preferences.getInt("time_to_hold_breathing", 0) * 1000;
        bgmOnLaunch = preferences.getInt("bgm_on_launch", 1);
        bgmPath = preferences.getString("bgm_path_on_device", "");

        // Every player in the list gets the same source; only index 0 is started, and the rest are
        // prepared but left paused.
        ArrayList<MediaPlayer> players = new ServiceMediaPlayerList(this);
        for (int i = 0; i < players.size(); i++) {
            MediaPlayer mediaPlayer = players.get(i);
            // A stored device path takes priority over the track id.
            if (!bgmPath.equals("")) {
                try{
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(this, Uri.parse(bgmPath));
                }
                catch (IOException e) {
                    // If the device file cannot be opened, the player falls back to the bundled
                    // aura track.
                    prepareRawSource(mediaPlayer, R.raw.aura);
                    Log.e(LOG_TAG, "" + e.getStackTrace().toString());
                }
            }
            else {
                BgmRepository bgmRepository = new BgmRepository(this);
                // An unknown id returns null, which leaves currentBgmResId at the aura resource.
                BgmTrack track = bgmRepository.findTrackById(bgmOnLaunch);
                currentBgmResId = R.raw.aura;
                if (track != null) {
                    currentBgmResId = track.rawResId;
                }
                prepareRawSource(mediaPlayer, currentBgmResId);
            }
            // Prepared synchronously; a failure is only logged, and looping and start are still
            // attempted.
            try { mediaPlayer.prepare(); }
            catch (IOException e) { Log.e(LOG_TAG, "" + e.getMessage());}
            mediaPlayer.setLooping(true);
            if(i == 0) mediaPlayer.start();
        }

        notificationTitle = getString(R.string.app_name);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Id 1 is reused by showNotification, so later updates replace this notification instead
        // of adding new ones.
        startForeground(1, buildNotification(""));

        // Runs the breathing timer task every 250 ms
        BreathingTimerTask breathingTimerTask = new BreathingTimerTask(this);
        // The timer is a daemon, so its thread does not keep the process alive on its own. A
        // second start replaces the timer of the first.
        if (timer != null) timer.cancel();
        timer = new Timer(true);
        // Fixed-rate scheduling means that after a delay, late runs are executed back to back to
        // catch up.
        timer.scheduleAtFixedRate(breathingTimerTask, 250, 250);

        // If the process is killed, the system does not restart the service.
        return START_NOT_STICKY;
    }

    /**
     * Builds the ongoing notification with the given text. Each call registers the channel again;
     * registering an existing channel id adds no duplicate.
     */
    public final Notification buildNotification(String notificationText) {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Below API 26 the builder ignores channels, so the empty id is harmless there.
        String channelId = "";

        // Build notification channel for API 26+ (Oreo+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "foreground_service_id";
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    "Foreground Service",
                    NotificationManager.IMPORTANCE_HIGH
            );
            // The final importance is NONE, which overrides the HIGH value passed to the
            // constructor.
            channel.setImportance(NotificationManager.IMPORTANCE_NONE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                channelId
        );

        builder.setOngoing(true);
        builder.setContentTitle(notificationTitle);
        builder.setContentText(notificationText);

        builder.setSmallIcon(R.mipmap.ic_launcher);
        // Tapping the notification opens MainActivity.
        builder.setContentIntent(pendingIntent);
        builder.setPriority(Notification.PRIORITY_MIN);

        builder.setCategory(Notification.CATEGORY_SERVICE);

        return builder.build();
    }

    /**
     * Replaces the posted notification because it reuses id 1 from onStartCommand. The instance
     * passed in must be a created service.
     */
    public static void showNotification(ForegroundService instance, String message) {
        Notification notification = instance.buildNotification(message);
        NotificationManager notificationManager = (NotificationManager)
                instance.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(1, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // purge drops cancelled tasks, and then cancel ends the timer thread.
        timer.purge();
        timer.cancel();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        // AlarmBroadcastReceiver also clears this flag, so either way of ending a session leaves
        // it false.
        preferences.edit().putBoolean("is_timer_running", false).apply();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started; binding is not supported.
        return null;
    }

    public static MediaPlayer getMediaPlayer(ForegroundService instance){
        return instance.mediaPlayer;
    }

    public static long getBreathInMillis(ForegroundService instance) {
        return instance.breathInMillis;
    }

    public static long getHoldBreathMillis(ForegroundService instance) {
        return instance.holdBreathMillis;
    }

    public static long getBreathOutMillis(ForegroundService instance) {
        return instance.breathOutMillis;
    }

    /**
     * Points the player at a raw resource through its file descriptor. reset returns the player to
     * the idle state that setDataSource requires, and a failure is only logged, leaving the player
     * reset without a source.
     */
    public final void prepareRawSource(MediaPlayer player, int resource) {
        Resources resources = this.getResources();

        // using android resource for a file
        try (AssetFileDescriptor afd = resources.openRawResourceFd(resource)) {
            player.reset();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // MediaPlayer keeps its own reference to the descriptor, so afd can be closed as soon
            // as setDataSource returns, which the try does on every path.
        }
        catch (IOException e){
            Log.e(LOG_TAG, "" + e.getMessage());
        }
    }

    /**
     * Sets the real output level for each channel, from 0.0 to 1.0; it is independent of the
     * stored volume field.
     */
    public static void setPlayerVolume(ForegroundService instance, float leftChannel, float rightChannel){
        instance.mediaPlayer.setVolume(leftChannel, rightChannel);
    }

    /**
     * Only records the value and returns it unchanged; the player is not touched.
     */
    public static float setVolume(ForegroundService instance, float volume){
        instance.volume = volume;
        return volume;
    }

    public static float getVolume(ForegroundService instance){
        return instance.volume;
    }

}
