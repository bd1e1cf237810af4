// Material 1.12 Snackbar internals that R8 renamed and the caption screen calls inline (Material is not served): SnackbarManager.SnackbarRecord.
package messagebar;

import java.lang.ref.WeakReference;

import binding.MessageBarManager;

public final class MessageBarRecord {
    public final WeakReference<MessageBarManager.Callback> callback;
    public int duration;

    public MessageBarRecord(int duration, MessageBarManager.Callback callback) {
        this.callback = new WeakReference<>(callback);
        this.duration = duration;
    }
}
