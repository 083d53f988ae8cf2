/*
 * Runs on each tick of a BreatheInListener's timer. It passes the activity's stored player volume
 * twice to setVolume, raises the stored value by the listener's step, and cancels the listener's
 * timer once the value reaches 1.0.
 */
package app.audio;

import android.util.Log;

import com.miviria.breathmeditguide.MainActivity;

import java.util.TimerTask;

public class VolumeUpTask extends TimerTask {

    public final BreatheInListener owner;

    public VolumeUpTask(BreatheInListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run()
    {
        Log.d(MainActivity.TAG, "mpVolume : " + MainActivity.getMpVolume(owner.activity));
        try {
            MainActivity.setVolume(owner.activity, MainActivity.getMpVolume(owner.activity), MainActivity.getMpVolume(owner.activity));
            MainActivity.setMpVolume(owner.activity, MainActivity.getMpVolume(owner.activity) + BreatheInListener.getStep(owner));
            if (MainActivity.getMpVolume(owner.activity) >= 1.0F) {
                // With step 0.0625, a stored 0.95 is applied, then 1.0125 is stored and the timer
                // stops, so a value above 1.0 is stored but never applied here.
                BreatheInListener.getTimer(owner).cancel();
                BreatheInListener.getTimer(owner).purge();
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException from these calls is logged and ends only this tick; the
            // timer keeps running.
            Log.e(MainActivity.TAG, "" + e.getMessage());
        }
    }

}
