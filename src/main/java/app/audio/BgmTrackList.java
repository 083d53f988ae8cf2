/*
 * Fixed catalogue of five bundled tracks with ids 1 to 5. Their titles are resolved from string
 * resources through the repository while the list is built, so the repository's context must
 * already be set. Id 1 is the aura track, which other code uses as its default.
 */
package app.audio;

import com.miviria.breathmeditguide.R;

import java.util.ArrayList;

public class BgmTrackList extends ArrayList<BgmTrack> {
    public final BgmRepository repository;
    public BgmTrackList(BgmRepository repository){
        super();
        this.repository = repository;
        add(new BgmTrack(1, R.raw.aura, BgmRepository.getString(repository, R.string.bgm_aura)));
        add(new BgmTrack(2, R.raw.babbling_brook, BgmRepository.getString(repository, R.string.bgm_babbling_brook)));
        add(new BgmTrack(3, R.raw.countryside_night, BgmRepository.getString(repository, R.string.bgm_countryside_night)));
        add(new BgmTrack(4, R.raw.rain, BgmRepository.getString(repository, R.string.bgm_light_rain)));
        add(new BgmTrack(5, R.raw.sea_waves, BgmRepository.getString(repository, R.string.bgm_sea_waves)));
    }
}
