/*
 * Handles clicks on the earphone test screen, with the behavior chosen by the action code given at
 * construction. Code 0 closes the screen, and 1 opens the microphone explanation with waitAndRecog
 * set to true. Any other value shows a confirmation dialog asking the user to check audio routing.
 */
package app.guide;

import android.content.Intent;
import android.view.View;

import com.rentetix.hellomovie.R;
import com.rentetix.hellomovie.TestEarphoneActivity;
import com.rentetix.hellomovie.TestMicExplainActivity;

import app.dialog.ConfirmDialogListener;

public final class EarphoneTestClickListener implements View.OnClickListener {
    public final int action;
    public final TestEarphoneActivity activity;

    public EarphoneTestClickListener(TestEarphoneActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Unknown codes fall through to the routing dialog, so a new button needs its own case
        // before default.
        switch (action) {
            case 0:
                EarphoneTestClickListener.close(activity, view);
                break;
            case 1:
                EarphoneTestClickListener.openMicExplain(activity, view);
                break;
            default:
                EarphoneTestClickListener.showAudioRoutingDialog(activity, view);
                break;
        }
    }

    private static void close(TestEarphoneActivity activity, View view) {
        activity.finish();
    }

    private static void openMicExplain(TestEarphoneActivity activity, View view) {
        Intent intent = new Intent(activity, TestMicExplainActivity.class);
        // True here, while the test menu's route to the same screen passes false.
        intent.putExtra("waitAndRecog", true);
        activity.startActivity(intent);
    }

    private static void showAudioRoutingDialog(TestEarphoneActivity activity, View view) {
        String dialogMessage = activity.getResources().getString(R.string.message_check_audio_routing);
        // The dialog's confirm action is an ObjectTask with code 5 bound to this activity.
        ConfirmDialogListener.showDialog(activity, null, dialogMessage, new ObjectTask(5, activity), null);
    }
}
