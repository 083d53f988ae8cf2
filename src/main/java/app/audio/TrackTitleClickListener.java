/*
 * Handles a click on a row's title. It moves the check mark to this track without touching
 * playback, redraws the rows, and forwards the id to the dialog so OK saves it.
 */
package app.audio;

import android.view.View;

public class TrackTitleClickListener implements View.OnClickListener {
    public final BgmListAdapter adapter;
    public final BgmTrack track;
    public TrackTitleClickListener(BgmListAdapter adapter, BgmTrack track){
        this.adapter = adapter;
        this.track = track;
    }
    @Override
    public void onClick(View v) {
        for(BgmTrack item : BgmListAdapter.getItems(adapter)){
            item.selected = false;
        }
        track.selected = true;
        adapter.notifyDataSetChanged();
        if (BgmListAdapter.getListener(adapter) != null) {
            BgmPreferenceDialog.setSelectedId(((BgmSelectionForwarder) BgmListAdapter.getListener(adapter)).owner, track.id);
        }
    }
}
