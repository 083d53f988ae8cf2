/*
 * Carries the owning dialog so row clicks can write its selectedId.
 */
package app.audio;

public class BgmSelectionForwarder implements BgmListAdapter.BgmSelectionListener {
    public final BgmPreferenceDialog owner;

    public BgmSelectionForwarder(BgmPreferenceDialog owner) {
        this.owner = owner;
    }
}
