/*
 * Runs on each tick of a BreatheOutListener's timer. It passes the activity's stored player volume
 * twice to setVolume, lowers the stored value by the listener's step, and cancels the listener's
 * timer once the value is 0.10 or below.
 */
package app.audio;

import android.util.Log;

import com.miviria.breathmeditguide.MainActivity;

import java.util.TimerTask;

public class VolumeDownTask extends TimerTask {

    public final BreatheOutListener owner;

    public VolumeDownTask(BreatheOutListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run()
    {
        Log.d(MainActivity.TAG, "mpVolume : " + MainActivity.getMpVolume(owner.activity));
        try {
            MainActivity.setVolume(owner.activity, MainActivity.getMpVolume(owner.activity), MainActivity.getMpVolume(owner.activity));
            MainActivity.setMpVolume(owner.activity, MainActivity.getMpVolume(owner.activity) - BreatheOutListener.getStep(owner));
            if (MainActivity.getMpVolume(owner.activity) <= 0.10F) {
                // With step 1/24, a stored 0.12 is applied, then about 0.078 is stored and the
                // timer stops, so the last volume applied is 0.12.
                BreatheOutListener.getTimer(owner).cancel();
                BreatheOutListener.getTimer(owner).purge();
            }
        } catch (IllegalStateException e) {
            // Concatenating with "" turns a null message into the text "null".
            Log.e(MainActivity.TAG, "" + e.getMessage());
        }
    }

}
