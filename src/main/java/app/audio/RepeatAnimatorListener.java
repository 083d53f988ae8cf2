/*
 * Keeps an animator looping by starting it again from its end callback. On Android, cancel() also
 * triggers the end callback, so a flag set on cancel stops the restart.
 */
package app.audio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.miviria.breathmeditguide.MainActivity;

// restarts the animation whenever it ends, unless it was cancelled
public class RepeatAnimatorListener extends AnimatorListenerAdapter {
    public boolean cancelled;

    public RepeatAnimatorListener(MainActivity activity) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if(!cancelled) {
            animator.start();
        }

    }

    @Override
    public void onAnimationStart(Animator animator) {
        // The flag is cleared on each start, so an animator that is cancelled and later started
        // again loops once more.
        cancelled = false;
    }
}
