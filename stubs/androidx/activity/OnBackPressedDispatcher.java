// Stand-in for androidx.activity.OnBackPressedDispatcher (not served): the last enabled callback added handles
// the back press; without one the fallback runs.
package androidx.activity;

import java.util.ArrayDeque;
import java.util.Iterator;

public final class OnBackPressedDispatcher {
    private final Runnable fallback;
    private final ArrayDeque<OnBackPressedCallback> callbacks = new ArrayDeque<>();

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    public void addCallback(ComponentActivity owner, OnBackPressedCallback callback) {
        callbacks.push(callback);
    }

    public void onBackPressed() {
        Iterator<OnBackPressedCallback> it = callbacks.iterator();
        while (it.hasNext()) {
            OnBackPressedCallback callback = it.next();
            if (callback.isEnabled()) {
                callback.handleOnBackPressed();
                return;
            }
        }
        fallback.run();
    }
}
