/*
 * A list of media players that starts with one entry, the player returned by the activity's getMp,
 * and holds the activity in a final field.
 */
package app.audio;

import android.media.MediaPlayer;

import com.miviria.breathmeditguide.MainActivity;

import java.util.ArrayList;

public class MediaPlayerList extends ArrayList<MediaPlayer> {

    public final MainActivity activity;

    public MediaPlayerList(MainActivity activity) {
        this.activity = activity;
        add(MainActivity.getMp(activity));
    }

}
