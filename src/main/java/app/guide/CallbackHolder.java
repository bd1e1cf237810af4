package app.guide;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners sit in a CopyOnWriteArrayList, so the list can be walked while it is being changed.
 */
public final class CallbackHolder {
    public s5.g_2 _looper;
    public boolean enabled;
    public final CopyOnWriteArrayList listeners;
    public Object payload;
    public int kind;

    /**
     * Owner-based holders start enabled. The c0.F_2 constructor starts disabled with kind 3.
     */
    public CallbackHolder(DismissibleActivity owner, int kind) {
        this(true);
        this.kind = kind;
        this.payload = owner;
    }

    public CallbackHolder(boolean z) {
        this.enabled = z;
        this.listeners = new CopyOnWriteArrayList();
    }

    public CallbackHolder(c0.F_2 source) {
        this(false);
        this.kind = 3;
        this.payload = source;
    }
}
