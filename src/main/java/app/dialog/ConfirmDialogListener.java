package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import app.guide.DialogButtonClickListener;
import kotlin.jvm.functions.Function0;

/**
 * The app's one alert: an optional title, a message, an OK button and, when a cancel action is given, a Cancel
 * button. The dialog cannot be dismissed without choosing, so one of the two actions always runs.
 */
public final class ConfirmDialogListener {
    private ConfirmDialogListener() {
    }

    public static void showDialog(Activity activity, String title, String message, Function0 onOk, Function0 onCancel) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogButtonClickListener(onOk, 0));
        if (onCancel != null) {
            builder.setNegativeButton(android.R.string.cancel, new DialogButtonClickListener(onCancel, 1));
        }
        builder.setCancelable(false);
        builder.show();
    }
}
