/*
 * Runs the breathing cycle for the foreground service over a series of timer ticks, using the
 * volume and player held by the service. The phase is chosen by comparing elapsedMillis with the
 * service's inhale, hold and exhale lengths. Per-phase done flags make each phase's notification
 * and step size happen once per cycle, and the cycle end resets them together with elapsedMillis.
 */
package app.audio;

import com.miviria.breathmeditguide.ForegroundService;
import com.miviria.breathmeditguide.R;

import java.util.TimerTask;

// Each tick advances the cycle by 250 ms: volume rises while breathing in,
// stays during the hold, falls while breathing out, then the track restarts.
public class BreathingTimerTask extends TimerTask {
    public final ForegroundService service;
    public long elapsedMillis = 0;
    public float step = 100.0f;
    public int steps = 0;
    public boolean breatheInDone = false;
    public boolean breatheOutDone = false;
    public boolean holdDone = false;
    public BreathingTimerTask(ForegroundService service){
        this.service = service;
    }
    @Override
    public void run() {
        // The inclusive upper bound means the tick at exactly the inhale length still ramps up, so
        // the hold branch never sees that value.
        if(0 <= elapsedMillis && elapsedMillis <= ForegroundService.getBreathInMillis(service)){
            if(!breatheInDone){
                ForegroundService.showNotification(service, service.getString(R.string.label_breathe_in));
                // Example: a 4000 ms inhale gives 16 steps of 0.0625. An inhale under 250 ms gives
                // 0 steps and an infinite float step, which the clamp below turns into full volume
                // at once.
                steps = (int) ForegroundService.getBreathInMillis(service) / 250;
                step = 1.0f / steps;
                breatheInDone = true;
            }
            // The player gets the volume from before this tick's increment, so what is heard lags
            // one step behind the stored value.
            ForegroundService.setPlayerVolume(service, ForegroundService.getVolume(service), ForegroundService.getVolume(service));
            ForegroundService.setVolume(service,ForegroundService.getVolume(service) + step);
            if(ForegroundService.getVolume(service) >= 1.0f){
                ForegroundService.setVolume(service,1.0f);
            }
        } else if(ForegroundService.getBreathInMillis(service) <= elapsedMillis && elapsedMillis < (ForegroundService.getBreathInMillis(service) + ForegroundService.getHoldBreathMillis(service))){
            if(!holdDone){
                ForegroundService.showNotification(service, service.getString(R.string.label_hold_breath));
                holdDone = true;
            }
            // Hold returns early after its own increment, so the shared increment at the end of
            // run is not applied a second time.
            elapsedMillis += 250L;
            return;
        } else if((ForegroundService.getBreathInMillis(service) + ForegroundService.getHoldBreathMillis(service)) <= elapsedMillis && elapsedMillis < (ForegroundService.getBreathInMillis(service) + ForegroundService.getHoldBreathMillis(service) + ForegroundService.getBreathOutMillis(service))) {
            if(!breatheOutDone){
                ForegroundService.showNotification(service, service.getString(R.string.label_breathe_out));
                steps = (int) ForegroundService.getBreathOutMillis(service) / 250;
                step = 1.0f / steps;
                breatheOutDone = true;
            }
            ForegroundService.setPlayerVolume(service, ForegroundService.getVolume(service), ForegroundService.getVolume(service));
            ForegroundService.setVolume(service,ForegroundService.getVolume(service) - step);
            if(ForegroundService.getVolume(service) < 0.1f){
                ForegroundService.setVolume(service,0.1f);
            }
            elapsedMillis += 250L;
            return;
        } else {
            ForegroundService.getMediaPlayer(service).pause();
            ForegroundService.getMediaPlayer(service).seekTo(0);
            ForegroundService.getMediaPlayer(service).start();
            breatheInDone = false;
            breatheOutDone = false;
            holdDone = false;
            // After the reset, the shared increment below makes elapsedMillis 250, so the next
            // tick re-enters the inhale branch with its flag cleared and shows the notification
            // again.
            elapsedMillis = 0;
        }
        elapsedMillis += 250L;
    }
}
