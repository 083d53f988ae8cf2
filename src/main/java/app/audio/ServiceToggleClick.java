package app.audio;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.miviria.breathmeditguide.ForegroundService;
import com.miviria.breathmeditguide.MainActivity;

public class ServiceToggleClick implements View.OnClickListener {

    public final MainActivity activity;

    public ServiceToggleClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // If not running, ask for a duration first. If running, pass a service intent to
        // ContextCompat.startForegroundService and then close this activity.
        if (!MainActivity.isServiceRunning(activity)) {
            MainActivity.getDurDialog(activity).show(activity.getFragmentManager(), "dialog");
        } else {

            Intent intFgService = new Intent(activity.getApplication(), ForegroundService.class);

            ContextCompat.startForegroundService(activity, intFgService);

            activity.finish();

        }

    }
}
