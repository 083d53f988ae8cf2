/*
 * Drives the breathe-out phase of an animation. When the animation starts, the label shows the
 * breathe-out text and a daemon Timer starts running a VolumeDownTask every 250 ms, which lowers
 * the player volume by step on each tick. The static getters let that task stop the timer, and the
 * animation's end also cancels it.
 */
package app.audio;

import android.animation.Animator;

import com.miviria.breathmeditguide.MainActivity;
import com.miviria.breathmeditguide.R;

import java.util.Timer;
import java.util.TimerTask;

public class BreatheOutListener implements Animator.AnimatorListener {

    public final MainActivity activity;
    public Timer timer;
    public float step;
    public int steps;

    public BreatheOutListener(MainActivity activity) {
        this.activity = activity;
        this.timer = null;
        this.step = 100.0F;
        this.steps = 0;
    }

    public static Timer getTimer(BreatheOutListener listener) { return listener.timer; }

    public static float getStep(BreatheOutListener listener) { return listener.step; }

    @Override
    public void onAnimationStart(Animator animator) {
        MainActivity.getTvBreathe(activity).setText(R.string.label_breathe_out);
        // lower the volume in 250 ms steps over the breathe-out time
        steps = (int) MainActivity.getTotalTimeOut(activity) / 250;
        // For a 6000 ms breathe-out, steps is 24 and step is about 0.0417, so twenty-four ticks
        // remove 1.0 in total.
        step = 1.0F / steps;
        this.timer = new Timer(true);
        TimerTask vdTask = new VolumeDownTask(this);
        timer.schedule(vdTask, 250, 250);
    }
    @Override
    public void onAnimationEnd(Animator animator)
    {
        // Ends the fade at the animation's end even if the volume is still above 0.10.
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
