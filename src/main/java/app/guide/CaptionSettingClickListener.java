/*
 * Maps each caption-setting button to one action on the caption guide activity, choosing by the
 * kind fixed at construction.
 */
package app.guide;

import android.view.View;

import com.rentetix.hellomovie.CaptionGuideActivity;

public final class CaptionSettingClickListener implements View.OnClickListener {
    public final int kind;
    public final CaptionGuideActivity activity;

    public CaptionSettingClickListener(CaptionGuideActivity captionGuideActivity, int i) {
        this.kind = i;
        this.activity = captionGuideActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0 to 3 and 5 pass brightness, position or size steps to handleAction with false as
        // its second argument. Kind 4 closes the guide through releaseAndFinish. Every other kind,
        // including negatives and values above 5, falls through to SizePlus, so a new button needs
        // an explicit case to avoid acting as size-up.
        switch (this.kind) {
            case 0: {
                this.activity.handleAction(CaptionAdjustment.BrightnessMinus, false);
                return;
            }
            case 1: {
                this.activity.handleAction(CaptionAdjustment.BrightnessPlus, false);
                return;
            }
            case 2: {
                this.activity.handleAction(CaptionAdjustment.PositionDown, false);
                return;
            }
            case 3: {
                this.activity.handleAction(CaptionAdjustment.PositionUp, false);
                return;
            }
            case 4: {
                this.activity.releaseAndFinish();
                return;
            }
            case 5: {
                this.activity.handleAction(CaptionAdjustment.SizeMinus, false);
                return;
            }
            default: {
                this.activity.handleAction(CaptionAdjustment.SizePlus, false);
                return;
            }
        }
    }
}
