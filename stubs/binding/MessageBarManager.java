// Material 1.12 Snackbar internals that R8 renamed and the caption screen calls inline (Material is not served): SnackbarManager: one
// message bar shows at a time, the next one waits, and each is dismissed when its duration has passed.
package binding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import messagebar.MessageBarRecord;

public final class MessageBarManager {
    private static final int MSG_TIMEOUT = 0;
    private static final int DISMISS_EVENT_TIMEOUT = 2;
    private static final int SHORT_DURATION_MS = 1500;
    private static final int LONG_DURATION_MS = 2750;
    private static MessageBarManager instance;

    public interface Callback {
        void show();

        void dismiss(int event);
    }

    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == MSG_TIMEOUT) {
            handleTimeout((MessageBarRecord) message.obj);
            return true;
        }
        return false;
    });
    public MessageBarRecord currentRecord;
    public MessageBarRecord nextRecord;

    public static MessageBarManager getInstance() {
        if (instance == null) {
            instance = new MessageBarManager();
        }
        return instance;
    }

    public boolean isCurrent(Callback callback) {
        return currentRecord != null && currentRecord.callback.get() == callback;
    }

    public boolean cancel(MessageBarRecord record, int event) {
        Callback callback = record.callback.get();
        if (callback == null) {
            return false;
        }
        handler.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    public void showNextRecord() {
        if (nextRecord == null) {
            return;
        }
        currentRecord = nextRecord;
        nextRecord = null;
        Callback callback = currentRecord.callback.get();
        if (callback != null) {
            callback.show();
        } else {
            currentRecord = null;
        }
    }

    public void scheduleTimeout(MessageBarRecord record) {
        if (record.duration == -2) {
            return;
        }
        int durationMs = record.duration > 0 ? record.duration : record.duration == -1 ? SHORT_DURATION_MS : LONG_DURATION_MS;
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMEOUT, record), durationMs);
    }

    public void onShown(Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                scheduleTimeout(currentRecord);
            }
        }
    }

    public void onDismissed(Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                currentRecord = null;
                showNextRecord();
            }
        }
    }

    private void handleTimeout(MessageBarRecord record) {
        synchronized (lock) {
            if (currentRecord == record || nextRecord == record) {
                cancel(record, DISMISS_EVENT_TIMEOUT);
            }
        }
    }
}
