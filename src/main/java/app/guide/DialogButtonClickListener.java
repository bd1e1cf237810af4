/*
 * Dialog button listener that runs the stored action on every click, ignoring the dialog and the
 * button; both mode values lead to the same invoke call.
 */
package app.guide;

import android.content.DialogInterface;
import kotlin.jvm.functions.Function0;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Function0 action;

    public DialogButtonClickListener(Function0 action, int type) {
        this.mode = type;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.mode != 0) {
            this.action.invoke();
            return;
        }
        this.action.invoke();
    }
}
