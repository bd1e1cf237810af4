/*
 * No-argument callback for the microphone test screen. Action 0 opens microphone settings, and 1
 * starts recognition with a failure timeout. Any other value marks the performance mode as set and
 * closes the test. Every branch returns kotlin.Unit.
 */
package app.guide;

import kotlin.jvm.functions.Function0;
import android.content.Intent;
import android.os.Handler;

import com.rentetix.hellomovie.MicSettingActivity;
import com.rentetix.hellomovie.TestMicActivity;
import com.rentetix.hellomovie.TopApplication;
import com.rentetix.sapkit.core.EVX_APP_STATE;

public final class MicTestCallback implements Function0<Object> {
    public final int action;
    public final TestMicActivity activity;

    public MicTestCallback(TestMicActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (action) {
            case 0:
                return MicTestCallback.openMicSettings(activity);
            case 1:
                return MicTestCallback.startRecognition(activity);
            default:
                return MicTestCallback.finishTest(activity);
        }
    }

    private static Object openMicSettings(TestMicActivity activity) {
        activity.startActivity(new Intent(activity, MicSettingActivity.class));
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Posts the waiting state when the screen runs in wait-and-recognize mode, otherwise the
     * recognizing state. Any queued timeout is removed first, so at most one stays pending. The
     * new one is a MicTestRunnable with action 1, which shows the failure dialog unless a success
     * cancels it. The delay is in milliseconds, so timeoutSeconds of 10 gives 10000.
     */
    private static Object startRecognition(TestMicActivity activity) {
        Handler handler = activity.handler;
        if (activity.waitAndRecog) {
            (TopApplication.recognitionManager).postStateChange(EVX_APP_STATE.wait_and_recog);
        } else {
            (TopApplication.recognitionManager).postStateChange(EVX_APP_STATE.recognizing);
        }
        Runnable runnable = activity.timeoutTask;
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        activity.timeoutTask = new MicTestRunnable(activity, 1);
        handler.postDelayed(activity.timeoutTask, 1000 * activity.timeoutSeconds);
        return kotlin.Unit.INSTANCE;
    }

    private static Object finishTest(TestMicActivity activity) {
        // MicTestRunnable's success dialog uses this action, so the flag is raised after a passed
        // test, before the screen closes.
        AppPreferences.performanceModeSet = true;
        activity.finish();
        return kotlin.Unit.INSTANCE;
    }
}
