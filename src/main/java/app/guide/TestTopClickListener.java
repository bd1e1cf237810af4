/*
 * Handles the test menu's buttons: action 0 closes it, and 1 opens the earphone test. Any other
 * value opens the microphone explanation with waitAndRecog false, unlike the earphone route, which
 * passes true.
 */
package app.guide;

import android.content.Intent;
import android.view.View;

import com.rentetix.hellomovie.TestEarphoneActivity;
import com.rentetix.hellomovie.TestMicExplainActivity;
import com.rentetix.hellomovie.TestTopActivity;

public final class TestTopClickListener implements View.OnClickListener {
    public final int action;
    public final TestTopActivity activity;

    public TestTopClickListener(TestTopActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Every code other than 0 and 1 opens the microphone explanation.
        switch (action) {
            case 0:
                TestTopClickListener.close(activity, view);
                break;
            case 1:
                TestTopClickListener.openEarphoneTest(activity, view);
                break;
            default:
                TestTopClickListener.openMicExplain(activity, view);
                break;
        }
    }

    private static void close(TestTopActivity activity, View view) {
        activity.finish();
    }

    private static void openEarphoneTest(TestTopActivity activity, View view) {
        activity.startActivity(new Intent(activity, TestEarphoneActivity.class));
    }

    private static void openMicExplain(TestTopActivity activity, View view) {
        Intent intent = new Intent(activity, TestMicExplainActivity.class);
        // False selects the plain recognizing mode that MicTestCallback posts when waitAndRecog is
        // off.
        intent.putExtra("waitAndRecog", false);
        activity.startActivity(intent);
    }
}
