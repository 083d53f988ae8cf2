/*
 * Builds the bundled track catalogue for a context and looks tracks up by id.
 */
package app.audio;

import android.content.Context;

import java.util.ArrayList;

public class BgmRepository {
    public Context context = null;
    public ArrayList<BgmTrack> tracks = null;

    public BgmRepository(Context context) {
        // The context has to be set before BgmTrackList is built, because that list resolves each
        // title through getString on this repository.
        this.context = context;
        this.tracks = new BgmTrackList(this);
    }

    /**
     * Linear scan that keeps the last match and returns null when no track has the id, for example
     * id 9.
     */
    public BgmTrack findTrackById(int id) {
        BgmTrack track = null;
        for (int index = 0; index < this.tracks.size(); index++) {
            BgmTrack candidate = this.tracks.get(index);
            if (candidate.id == id) {
                track = candidate;
            }
        }
        return track;
    }

    public static String getString(BgmRepository repository, int id) {
        return repository.context.getString(id);
    }
}
