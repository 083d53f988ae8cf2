/*
 * A bundled track's id, raw resource and title, plus the playing and selected flags that list rows
 * are drawn from.
 */
package app.audio;

public class BgmTrack {
    public int id = 0;
    public int rawResId = 0;
    public String title = "";
    public boolean playing = false;
    public boolean selected = false;

    public BgmTrack(int id, int rawResId, String title) {
        this.id = id;
        this.rawResId = rawResId;
        this.title = title;
    }
}
