package app.guide;

import android.view.MotionEvent;
import android.view.View;

import com.rentetix.hellomovie.CaptionGuideActivity;

import app.touch.TapTracker;

/**
 * Kinds 0 to 3 need a CaptionGuideActivity target and any other kind a TapTracker. The wrong
 * target type throws ClassCastException.
 */
public final class CaptionTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public CaptionTouchListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0: {
                CaptionGuideActivity captionGuideActivity = (CaptionGuideActivity) this.target;
                int i = CaptionGuideActivity.DEFAULT_FLAG;
                // Action 1 is ACTION_UP, so the navigation area appears only when the finger
                // lifts. These kinds always consume the event by returning true.
                if (motionEvent.getAction() == 1) {
                    captionGuideActivity.showNavigationArea(null);
                    break;
                }
                break;
            }
            case 1: {
                CaptionGuideActivity captionGuideActivity = (CaptionGuideActivity) this.target;
                int i = CaptionGuideActivity.DEFAULT_FLAG;
                if (motionEvent.getAction() == 1) {
                    captionGuideActivity.showNavigationArea(null);
                    break;
                }
                break;
            }
            case 2: {
                CaptionGuideActivity captionGuideActivity = (CaptionGuideActivity) this.target;
                int i = CaptionGuideActivity.DEFAULT_FLAG;
                if (motionEvent.getAction() == 1) {
                    captionGuideActivity.showNavigationArea(null);
                    break;
                }
                break;
            }
            case 3: {
                CaptionGuideActivity captionGuideActivity = (CaptionGuideActivity) this.target;
                int i = CaptionGuideActivity.DEFAULT_FLAG;
                if (motionEvent.getAction() == 1) {
                    captionGuideActivity.showNavigationArea(null);
                    break;
                }
                break;
            }
            default: {
                // Tap tracking returns false, so the view still handles the touch itself.
                TapTracker tapTracker = (TapTracker) this.target;
                if (motionEvent.getAction() == 1) {
                    // A tap counts as a follow-up only within 300 ms of the previous one
                    long currentTimeMillis = System.currentTimeMillis() - tapTracker.lastTapTime;
                    // A negative gap, from the clock moving back, also clears recentTap. For
                    // example, a 250 ms gap keeps the previous value and a 301 ms gap clears it.
                    if (currentTimeMillis < 0 || currentTimeMillis > 300) {
                        tapTracker.recentTap = false;
                    }
                    tapTracker.onTap();
                    // These are set after onTap, so onTap sees the state left by the previous tap.
                    tapTracker.recentTap = true;
                    tapTracker.lastTapTime = System.currentTimeMillis();
                }
                return false;
            }
        }
        return true;
    }
}
