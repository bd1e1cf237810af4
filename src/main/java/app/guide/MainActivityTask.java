/*
 * Runs one of three UI actions for the main screen, picked by kind. Kind 0 sends an accessibility
 * event from the focus button, kind 1 shows a confirm dialog whose action is ObjectTask kind 3,
 * and other kinds hide the overlay view.
 */
package app.guide;

import android.view.View;
import android.widget.ImageButton;

import com.rentetix.hellomovie.MainActivity;

import app.binding.MainBinding;
import app.dialog.ConfirmDialogListener;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivityTask implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public MainActivityTask(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                // binding must be set before the task runs; otherwise each branch that reads it
                // throws an uninitialized-property exception.
                MainBinding mainBinding = this.activity.binding;
                if (mainBinding != null) {
                    ((ImageButton) mainBinding.focusButton).sendAccessibilityEvent(8);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            case 1: {
                String title = this.activity.getResources().getString(2131886488);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                String message = this.activity.getResources().getString(2131886487);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                // Title and message are read from resources when the task runs, and the dialog's
                // action is an ObjectTask of kind 3 on this activity.
                ConfirmDialogListener.showDialog(this.activity, title, message, new ObjectTask(3, this.activity), null);
                return;
            }
            default: {
                // Every kind other than 0 and 1 reaches this branch, so any unlisted kind hides
                // the overlay.
                MainBinding mainBinding = this.activity.binding;
                if (mainBinding != null) {
                    mainBinding.overlayView.setVisibility(View.GONE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }
    }
}
