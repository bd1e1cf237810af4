/*
 * Touch listener whose behavior depends on taskId: id 0 gives pressed feedback by lowering the
 * view's alpha, and every other id consumes the touch without acting.
 */
package app.guide;

import android.view.MotionEvent;
import android.view.View;

import com.rentetix.hellomovie.GuideTopActivity;
import com.rentetix.hellomovie.MainActivity;
import com.rentetix.hellomovie.TestEarphoneActivity;
import com.rentetix.hellomovie.TestMicActivity;

public final class TouchFeedbackListener implements View.OnTouchListener {

    public final int taskId;

    public TouchFeedbackListener(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.taskId) {
            case 0:
                // Dim the view while pressed (ACTION_DOWN or ACTION_MOVE)
                int action = event.getAction();
                // Any other action, such as up or cancel, restores full opacity.
                if (action == 0 || action == 2) {
                    v.setAlpha(0.5f);
                } else {
                    v.setAlpha(1.0f);
                }
                // Returning false leaves the event to the view's own handling, so clicks still
                // fire.
                return false;
            case 1:
                return true;
            case 2:
                return true;
            case 3:
                return true;
            default:
                return true;
        }
    }
}
