/*
 * Each run posts its work to the activity's UI thread, because the timer thread must not touch
 * views. The remaining time lives on the activity and is read and decremented there.
 */
package callscreen;

import android.view.View;
import android.widget.RelativeLayout;

import com.brarenor.messengerclient.react.module.callKit.CallActivity;

import java.util.TimerTask;

/**
 * The incoming call's countdown, one tick a second on the screen's thread: while time remains it
 * counts down; then the waiting layout gives way to the ended one and the ringing stops.
 */
public class WaitTimerTask extends TimerTask {
  private final CallActivity activity;
  private final RelativeLayout waitingLayout;
  private final RelativeLayout endedLayout;

  public WaitTimerTask(CallActivity activity, RelativeLayout waitingLayout, RelativeLayout endedLayout) {
    this.activity = activity;
    this.waitingLayout = waitingLayout;
    this.endedLayout = endedLayout;
  }

  @Override
  public void run() {
    activity.runOnUiThread(() -> {
      // With 2 seconds left, the ticks go from 2 to 1 and from 1 to 0, and only the third tick
      // ends the wait. Cancelling the timer stops any later ticks.
      if (activity.getRemainingWaitTime() > 0) {
        activity.setRemainingWaitTime(activity.getRemainingWaitTime() - 1);
        return;
      }
      waitingLayout.setVisibility(View.GONE);
      endedLayout.setVisibility(View.VISIBLE);
      activity.getRingtonePlayer().stop();
      activity.getCountdownTimer().cancel();
    });
  }
}
