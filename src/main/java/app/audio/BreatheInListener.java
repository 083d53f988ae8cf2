/*
 * Drives the breathe-in phase of an animation. When the animation starts, the label shows the
 * breathe-in text, the activity's setPause is called, and a daemon Timer starts running a
 * VolumeUpTask every 250 ms to raise the player volume by step. The static getters let that task
 * read the timer and the step, and the animation's end cancels the timer.
 */
package app.audio;

import android.animation.Animator;

import com.miviria.breathmeditguide.MainActivity;
import com.miviria.breathmeditguide.R;

import java.util.Timer;
import java.util.TimerTask;

public class BreatheInListener implements Animator.AnimatorListener {

    public final MainActivity activity;
    public Timer timer;
    public float step;
    public int steps;

    public BreatheInListener(MainActivity activity) {
        this.activity = activity;
        timer = null;
        step = 100.0F;
        steps = 0;
    }

    public static Timer getTimer(BreatheInListener listener) { return listener.timer; }

    public static float getStep(BreatheInListener listener) { return listener.step; }

    @Override
    public void onAnimationStart(Animator animator) {
        MainActivity.getTvBreathe(activity).setText(R.string.label_breathe_in);
        MainActivity.setPause(activity);

        // raise the volume in 250 ms steps over the breathe-in time
        steps = (int) MainActivity.getTotalTimeIn(activity) / 250;
        // For a 4000 ms breathe-in, steps is 16 and step is 0.0625, so sixteen ticks add 1.0 in
        // total.
        step = 1.0F / steps;

        // Passing true makes the timer thread a daemon, so it does not keep the process alive.
        timer = new Timer(true);
        TimerTask vuTask = new VolumeUpTask(this);
        timer.schedule(vuTask, 250, 250);
    }
    @Override
    public void onAnimationEnd(Animator animator)
    {
        // Cancelling stops any remaining ticks, even if the volume has not reached 1.0; purge
        // removes the cancelled task from the queue.
        timer.cancel();
        timer.purge();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
