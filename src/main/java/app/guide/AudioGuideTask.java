/*
 * Runs one of several jobs against an AudioGuideActivity, picked by the taskId fixed at
 * construction, so one Runnable class serves many handler posts. The jobs are a repeating
 * inactivity check, an accessibility focus event, an exit confirmation dialog, re-applying
 * immersive mode with a tick, ending the session with an analytics event, and refreshing the
 * status text.
 */
package app.guide;

import android.widget.TextView;

import app.analytics.AnalyticsEvent;
import app.dialog.ConfirmDialogListener;
import app.tint.AppHelper;
import com.rentetix.hellomovie.AudioGuideActivity;
import com.rentetix.hellomovie.R;
import com.rentetix.hellomovie.moviemanager.MovieManager;

import java.util.Date;

public final class AudioGuideTask implements Runnable {

    public final int taskId;
    public final AudioGuideActivity activity;

    /**
     * The value is not stored; id 6 matches no case, so run does nothing.
     */
    public AudioGuideTask(AudioGuideActivity activity, double value) {
        this.taskId = 6;
        this.activity = activity;
    }

    public AudioGuideTask(AudioGuideActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        AudioGuideActivity activity = this.activity;
        switch (this.taskId) {
            case 0:
                // Example: with hideDelayMs 5000 and a touch 6000 ms ago, the elapsed time exceeds
                // the delay, so touchActivity(true) runs; a null lastTouchTime skips the check.
                Number touch = activity.lastTouchTime;
                if (touch != null
                        && (new Date().getTime() - touch.longValue()) > activity.hideDelayMs) {
                    activity.touchActivity(true);
                }
                // Reposting hideRunnable a second later repeats the check for as long as that
                // field is non-null.
                Runnable runnable = activity.hideRunnable;
                if (runnable != null) {
                    activity.mainHandler.postDelayed(runnable, 1000L);
                    return;
                }
                return;
            case 1:
                // 8: AccessibilityEvent.TYPE_VIEW_FOCUSED
                ((TextView) activity.binding.statusText).sendAccessibilityEvent(8);
                return;
            case 2:
                // Confirming runs ObjectTask case 0, which shuts down and finishes the activity;
                // the null second callback gives the other choice no action.
                activity.stopDimming();
                String title =
                        activity.getResources().getString(R.string.dialog_confirm_exit_title);
                String message =
                        activity.getResources().getString(R.string.dialog_confirm_exit_message);
                ConfirmDialogListener.showDialog(
                        activity,
                        title,
                        message,
                        new ObjectTask(0, activity),
                        null);
                return;
            case 3:
                // 4102: hide navigation, fullscreen, immersive sticky
                activity.getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(4102);
                // The tick goes on activity.handler, not mainHandler, 100 ms later, and only if
                // tickRunnable is set.
                Runnable tickRunnable = activity.tickRunnable;
                if (tickRunnable != null) {
                    activity.handler.postDelayed(tickRunnable, 100L);
                    return;
                }
                return;
            case 4:
                MovieManager.INSTANCE.setEvent(
                        AppHelper.getRecognizerTitleId(),
                        AnalyticsEvent.WatchedDatetime,
                        "");
                // audioInputSet is set before shutdown and finish, so the flag is already stored
                // when the activity closes.
                AppPreferences.audioInputSet = true;
                activity.shutdown();
                activity.finish();
                return;
            case 5:
                activity.updateStatusText();
                return;
            default:
                return;
        }
    }
}
