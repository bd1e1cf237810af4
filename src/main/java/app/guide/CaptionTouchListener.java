/*
 * Reacts to touches on caption guide views. For kinds 0 to 3 it casts target to the activity and,
 * only when the event's action is 1, calls showNavigationArea with null. Other kinds do nothing,
 * and every kind consumes the event.
 */
package app.guide;

import android.view.MotionEvent;
import android.view.View;

import com.rentetix.hellomovie.CaptionGuideActivity;

/**
 * Kinds 0 to 3 need a CaptionGuideActivity target; the wrong target type throws
 * ClassCastException.
 */
public final class CaptionTouchListener implements View.OnTouchListener {
    /**
     * Kinds 0 to 3 run identical code. Any other value skips the switch without touching target.
     */
    public final int kind;
    public final Object target;

    public CaptionTouchListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The cast happens before the action check, so a wrong target type fails on every event,
        // not only on action 1.
        switch (this.kind) {
            case 0: {
                CaptionGuideActivity captionGuideActivity = (CaptionGuideActivity) this.target;
                if (motionEvent.getAction() == 1) {
                    captionGuideActivity.showNavigationArea(null);
                    break;
                }
                break;
            }
            case 1: {
                CaptionGuideActivity captionGuideActivity = (CaptionGuideActivity) this.target;
                if (motionEvent.getAction() == 1) {
                    captionGuideActivity.showNavigationArea(null);
                    break;
                }
                break;
            }
            case 2: {
                CaptionGuideActivity captionGuideActivity = (CaptionGuideActivity) this.target;
                if (motionEvent.getAction() == 1) {
                    captionGuideActivity.showNavigationArea(null);
                    break;
                }
                break;
            }
            case 3: {
                CaptionGuideActivity captionGuideActivity = (CaptionGuideActivity) this.target;
                if (motionEvent.getAction() == 1) {
                    captionGuideActivity.showNavigationArea(null);
                    break;
                }
                break;
            }
        }
        // Returning true for every kind and action consumes the whole gesture, so the view's own
        // click or touch handling never receives these events.
        return true;
    }
}
