/*
 * Reports the microphone test's outcome: action 0 is success and any other value is failure.
 * Success cancels the pending timeout, logs a success event with the audio configuration, and
 * shows a completion dialog whose action finishes the test. Failure sets a test-failed flag in
 * shared preferences and refreshes the status views. It then logs a failure event and shows a
 * dialog whose confirm action opens microphone settings.
 */
package app.guide;

import com.rentetix.hellomovie.R;
import com.rentetix.hellomovie.TestMicActivity;
import com.rentetix.hellomovie.TopApplication;
import com.rentetix.hellomovie.moviemanager.MovieManager;

import app.analytics.AnalyticsEvent;
import app.context.AppContextHolder;
import app.dialog.ConfirmDialogListener;
import app.parcel.DeviceAudioInfo;
import android.preference.PreferenceManager;
import appstate.PrefsState;

public final class MicTestRunnable implements Runnable {
    public final int action;
    public final TestMicActivity activity;

    public MicTestRunnable(TestMicActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if(action == 0) {
            showSuccess(activity);
        } else {
            showFailure(activity);
        }
    }

    private static void showFailure(TestMicActivity activity) {
        PrefsState encryptedPrefs = AppPreferences.encryptedPrefs;
        TopApplication application = TopApplication.instance;
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after already sees true.
        PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).edit().putBoolean("evx_hm_audio_test_failed", true).apply();
        activity.updateStatusViews();
        MovieManager.INSTANCE.setEvent(0, AnalyticsEvent.AndroidAudioTestFailed, DeviceAudioInfo.describeAudioConfig());
        String dialogTitle = activity.getResources().getString(R.string.title_audio_test_failed);
        String dialogMessage = activity.getResources().getString(R.string.message_audio_test_failed);
        ConfirmDialogListener.showDialog(activity, dialogTitle, dialogMessage, new MicTestCallback(activity, 0), new ValueSupplier(4));
    }

    private static void showSuccess(TestMicActivity activity) {
        // Removing the queued timeout stops the failure dialog from appearing after a success.
        // Nulling the field tells the next startRecognition that nothing is left to cancel.
        Runnable runnable = activity.timeoutTask;
        if (runnable != null) {
            activity.handler.removeCallbacks(runnable);
        }
        activity.timeoutTask = null;
        // The success event carries the same audio-configuration description as the failure event,
        // so the two outcomes can be compared.
        MovieManager.INSTANCE.setEvent(0, AnalyticsEvent.AndroidAudioTestSuccess, DeviceAudioInfo.describeAudioConfig());
        String dialogTitle2 = activity.getResources().getString(R.string.title_audio_test_complete);
        String dialogMessage2 = activity.getResources().getString(R.string.message_audio_test_complete);
        ConfirmDialogListener.showDialog(activity, dialogTitle2, dialogMessage2, new MicTestCallback(activity, 2), null);
    }
}
