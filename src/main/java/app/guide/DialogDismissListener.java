/*
 * Resets presentation state when a dialog closes, using kind to pick which activity owns the
 * dialog.
 */
package app.guide;

import android.content.DialogInterface;

import com.rentetix.hellomovie.CaptionGuideActivity;
import com.rentetix.hellomovie.GuideTopActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    /**
     * Stored as the shared DismissibleActivity type but cast to a concrete activity per kind, so
     * kind and owner must match or onDismiss throws ClassCastException.
     */
    public final DismissibleActivity owner;

    public DialogDismissListener(DismissibleActivity dismissibleActivity, int i) {
        this.kind = i;
        this.owner = dismissibleActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                CaptionGuideActivity captionGuideActivity = (CaptionGuideActivity) this.owner;
                // The flag is cleared before updatePresentation so the update sees presentation as
                // disallowed.
                captionGuideActivity.isPresentationAllowed = false;
                captionGuideActivity.updatePresentation();
                return;
            default:
                GuideTopActivity guideTopActivity = (GuideTopActivity) this.owner;
                guideTopActivity.isPresentationEnabled = false;
                guideTopActivity.updatePresentationDisplay();
                // Only the top screen also hides its overlay, after refreshing the display.
                guideTopActivity.setOverlayVisible(false);
                return;
        }
    }
}
