package app.guide;

import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.task.TaskRunner;

/**
 * While a screen is in front it follows the presentation display: TaskRunner kind 7 re-orients the screen toward
 * it once a second for as long as orientationTask is set.
 */
public abstract class BaseActivity extends DismissibleActivity {
    public DisplayManager displayManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TaskRunner orientationTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayManager = (DisplayManager) getSystemService(DISPLAY_SERVICE);
    }

    public final void handleResume() {
        if (orientationTask == null) {
            orientationTask = new TaskRunner(7, this);
            handler.post(orientationTask);
        }
    }

    public final void handlePause() {
        if (orientationTask != null) {
            handler.removeCallbacks(orientationTask);
            orientationTask = null;
        }
    }
}
