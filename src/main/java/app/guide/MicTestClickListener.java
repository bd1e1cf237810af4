/*
 * Handles the microphone test screen's buttons: action 0 closes the screen, and any other value
 * opens microphone settings, the same target as MicTestCallback action 0.
 */
package app.guide;

import android.content.Intent;
import android.view.View;

import com.rentetix.hellomovie.MicSettingActivity;
import com.rentetix.hellomovie.TestMicActivity;

public final class MicTestClickListener implements View.OnClickListener {
    public final int action;
    public final TestMicActivity activity;

    public MicTestClickListener(TestMicActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                MicTestClickListener.close(activity, view);
                break;
            default:
                MicTestClickListener.openMicSettings(activity, view);
                break;
        }
    }

    private static void close(TestMicActivity activity, View view) {
        activity.finish();
    }

    private static void openMicSettings(TestMicActivity activity, View view) {
        // The test screen is not finished here, so it stays on the back stack under the settings
        // screen.
        activity.startActivity(new Intent(activity, MicSettingActivity.class));
    }
}
