package app.guide;

import android.content.DialogInterface;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final r5.a_2 action;

    public DialogButtonClickListener(r5.a_2 action, int type) {
        this.mode = type;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both modes run the same action; which button was pressed is ignored.
        if (this.mode != 0) {
            this.action.d();
            return;
        }
        this.action.d();
    }
}
