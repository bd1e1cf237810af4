package app.guide;

import androidx.activity.OnBackPressedCallback;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners sit in a CopyOnWriteArrayList, so the list can be walked while it is being changed.
 */
public final class GuideBackCallback extends OnBackPressedCallback {
    public boolean enabled;
    public final CopyOnWriteArrayList listeners;
    public Object payload;
    public int kind;

    /**
     * Owner-based holders start enabled.
     */
    public GuideBackCallback(DismissibleActivity owner, int kind) {
        this(true);
        this.kind = kind;
        this.payload = owner;
    }

    public GuideBackCallback(boolean z) {
        super(z);
        this.enabled = z;
        this.listeners = new CopyOnWriteArrayList();
    }

    /**
     * A single back press never leaves a running guide (kinds 0 and 1): those screens close through their own exit
     * paths. On the guide top screen (kind 2) it asks whether to leave.
     */
    @Override
    public final void handleOnBackPressed() {
        if (this.kind == 2) {
            ((com.rentetix.hellomovie.GuideTopActivity) this.payload).showExitDialog();
        }
    }
}
