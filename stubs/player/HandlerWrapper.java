// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): SystemHandlerWrapper: a Handler whose
// messages are obtained and sent in two steps.
package player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class HandlerWrapper {
    public final Handler handler;

    public HandlerWrapper(Looper looper, Handler.Callback callback) {
        this.handler = new Handler(looper, callback);
    }

    public HandlerMessage obtain(int what, Object obj) {
        return new HandlerMessage(handler.obtainMessage(what, obj));
    }

    public boolean sendEmpty(int what) {
        return handler.sendEmptyMessage(what);
    }

    public static final class HandlerMessage {
        private final Message message;

        HandlerMessage(Message message) {
            this.message = message;
        }

        public void send() {
            message.sendToTarget();
        }
    }
}
