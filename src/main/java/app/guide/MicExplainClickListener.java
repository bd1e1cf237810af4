/*
 * Handles the microphone explanation screen's buttons: action 0 closes it, and any other value
 * opens the microphone test. The screen's waitAndRecog value is copied into the test's intent, so
 * the recognition mode chosen earlier carries on to the test.
 */
package app.guide;

import android.content.Intent;
import android.view.View;

import com.rentetix.hellomovie.TestMicActivity;
import com.rentetix.hellomovie.TestMicExplainActivity;

public final class MicExplainClickListener implements View.OnClickListener {
    public final int action;
    public final TestMicExplainActivity activity;

    public MicExplainClickListener(TestMicExplainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                MicExplainClickListener.close(activity, view);
                break;
            default:
                MicExplainClickListener.openMicTest(activity, view);
                break;
        }
    }

    private static void close(TestMicExplainActivity activity, View view) {
        activity.finish();
    }

    private static void openMicTest(TestMicExplainActivity activity, View view) {
        Intent intent = new Intent(activity, TestMicActivity.class);
        // Read at click time, so the test gets whatever value the activity holds at that moment.
        intent.putExtra("waitAndRecog", activity.waitAndRecog);
        activity.startActivity(intent);
    }
}
