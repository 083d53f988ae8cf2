/*
 * Long-click handler that shows its fixed message in a long toast over the activity.
 */
package app.audio;

import android.view.View;
import android.widget.Toast;

import com.miviria.breathmeditguide.MainActivity;

public class ToastOnLongClick implements View.OnLongClickListener {

    public final MainActivity activity;
    public final String message;

    public ToastOnLongClick(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View view) {
        Toast toast = Toast.makeText(this.activity, message, Toast.LENGTH_LONG);
        if (toast != null) {
            toast.show();
        }
        // Returning false leaves the long click unconsumed, so the view's own long-click handling,
        // such as a context menu, can still run.
        return false;
    }
}
