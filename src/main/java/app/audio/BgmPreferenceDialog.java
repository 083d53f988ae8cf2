/*
 * Shows the track-choice dialog for HealingMusicPreference. onPrepareDialogBuilder runs before the
 * dialog is shown: it loads the stored id, creates a preview MediaPlayer, builds a fresh track
 * list with that id checked, and installs a forwarder so row clicks write selectedId.
 * onDialogClosed saves selectedId only when OK was pressed and the preference's change listener
 * accepts the value. It then stops and releases the player, so a new player is created each time
 * the dialog is prepared.
 */
package app.audio;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.miviria.breathmeditguide.HealingMusicPreference;
import com.miviria.breathmeditguide.R;

import java.util.ArrayList;

public class BgmPreferenceDialog extends PreferenceDialogFragmentCompat {
    /**
     * Holds the stored track id (1 before the dialog opens) until a row is clicked.
     */
    public int selectedId = 1;
    public MediaPlayer player = null;

    /**
     * Static entry point that the row click listeners reach through BgmSelectionForwarder; it
     * returns the id it stored.
     */
    public static int setSelectedId(BgmPreferenceDialog dialog, int selectedId) {
        dialog.selectedId = selectedId;
        return selectedId;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        return super.onCreateDialog(bundle);
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        HealingMusicPreference pref = (HealingMusicPreference) getPreference();
        if (positiveResult && pref.callChangeListener(selectedId)) {
            pref.setSelectedValue(selectedId);
        }
        if(player.isPlaying()){
            player.stop();
        }
        player.release();
    }

    @Override
    public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        HealingMusicPreference pref = (HealingMusicPreference) getPreference();
        selectedId = pref.getSelectedValue();
        player = MediaPlayer.create(getContext(), R.raw.aura);
        BgmRepository repository = new BgmRepository(getContext());
        ArrayList<BgmTrack> tracks = repository.tracks;
        for (BgmTrack track : tracks) {
            if (track.id == selectedId) {
                track.selected = true;
            }
        }
        BgmListAdapter adapter =
                new BgmListAdapter(getContext().getApplicationContext(), 0, tracks, player);
        ListView listView = new ListView(getContext());
        listView.setAdapter(adapter);
        adapter.listener = new BgmSelectionForwarder(this);
        builder.setTitle(R.string.label_select_bgm)
                .setView(listView)
                .setNegativeButton(android.R.string.cancel, this)
                .setPositiveButton(android.R.string.ok, this);
    }
}
