/*
 * Handles a row's play/pause button using the adapter's single shared MediaPlayer. Starting a
 * track also moves the check mark to it and forwards its id to the dialog; pausing leaves the
 * selection unchanged.
 */
package app.audio;

import android.content.res.AssetFileDescriptor;
import android.util.Log;
import android.view.View;

import app.text.TextHelper;

import java.io.IOException;

public class PlayButtonClickListener implements View.OnClickListener {
    public final BgmListAdapter adapter;
    public final BgmTrack track;
    public PlayButtonClickListener(BgmListAdapter adapter, BgmTrack track){
        this.adapter = adapter;
        this.track = track;
    }
    /**
     * All playing flags are cleared first, so at most one row shows pause.
     */
    @Override
    public void onClick(View v) {
        for(BgmTrack item : BgmListAdapter.getItems(adapter)){
            item.playing = false;
        }
        // Any playing audio is paused here even when this row is not the one playing, so pressing
        // another row's button stops playback rather than switching tracks.
        if (BgmListAdapter.getPlayer(adapter).isPlaying()) {
            BgmListAdapter.getPlayer(adapter).pause();
            track.playing = false;
        } else {
            try (AssetFileDescriptor afd = BgmListAdapter.getContext(adapter).getResources().openRawResourceFd(track.rawResId)) {
                // reset returns the player to idle, which setDataSource requires; a player made by
                // MediaPlayer.create is already prepared.
                BgmListAdapter.getPlayer(adapter).reset();
                // Raw resources sit inside the package file, so the descriptor's offset and length
                // select just this track.
                BgmListAdapter.getPlayer(adapter).setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                BgmListAdapter.getPlayer(adapter).prepare();
                BgmListAdapter.getPlayer(adapter).start();
            } catch (IOException e) {
                Log.e(BgmListAdapter.TAG, TextHelper.newBuilder("").append(e.getMessage()).toString());
                // Nothing plays, so the row is neither shown as playing nor selected.
                adapter.notifyDataSetChanged();
                return;
            }
            track.playing = true;
            for(BgmTrack item : BgmListAdapter.getItems(adapter)){
                item.selected = false;
            }
            track.selected = true;
            if (BgmListAdapter.getListener(adapter) != null) {
                BgmPreferenceDialog.setSelectedId(((BgmSelectionForwarder) BgmListAdapter.getListener(adapter)).owner, track.id);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
