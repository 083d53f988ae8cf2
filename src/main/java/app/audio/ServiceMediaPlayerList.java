/*
 * List holding one entry: the service's media player as it was when the list was constructed.
 */
package app.audio;

import android.media.MediaPlayer;

import com.miviria.breathmeditguide.ForegroundService;

import java.util.ArrayList;

public class ServiceMediaPlayerList extends ArrayList<MediaPlayer> {
    public final ForegroundService service;
    public ServiceMediaPlayerList(ForegroundService service){
        super();
        this.service = service;
        add(ForegroundService.getMediaPlayer(service));
    }
}
