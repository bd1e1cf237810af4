/*
 * Toggles two MainActivity buttons as a Runnable, so it can be posted to the UI thread. With flag
 * true both button1 and button2 are disabled, and with flag false both are enabled.
 */
package app.guide;

import android.widget.ImageButton;

import app.binding.MainBinding;
import kotlin.jvm.internal.Intrinsics;
import com.rentetix.hellomovie.MainActivity;

/**
 * Runnable whose action depends on kind. Kind 0 needs a MainActivity target; other kinds do
 * nothing.
 */
public final class ViewEnabler implements Runnable {

    public final int kind;

    public final Object target;

    /**
     * Inverted for both buttons; the second button gets the same !flag through the enabled local.
     */
    public final boolean flag;

    public ViewEnabler(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        boolean flag = this.flag;
        Object target = this.target;
        switch (kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                MainBinding mainBinding = mainActivity.binding;
                if (mainBinding != null) {
                    ImageButton imageButton = (ImageButton) mainBinding.button1;
                    boolean enabled = true;
                    imageButton.setEnabled(!flag);
                    MainBinding mainBinding2 = mainActivity.binding;
                    if (mainBinding2 != null) {
                        ImageButton imageButton2 = (ImageButton) mainBinding2.button2;
                        if (flag) {
                            enabled = false;
                        }
                        imageButton2.setEnabled(enabled);
                        return;
                    }
                    // Thrown if binding is null at the second read, after button1 has already been
                    // updated.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Thrown before either button changes when binding is null at the first read.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }
}
