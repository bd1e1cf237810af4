package app.binding;

import android.view.View;

/**
 * View binding of the splash screen (kind 8: loading and background images) and the passcode
 * screen (kind 7: root and password field).
 */
public final class SplashPasscodeBinding {
    public final int kind;
    public final View firstView;
    public final View secondView;
    public final View passcodeInput;

    public SplashPasscodeBinding(View root, View firstView, View secondView, int kind) {
        this.kind = kind;
        this.firstView = firstView;
        this.secondView = secondView;
        this.passcodeInput = secondView;
    }
}
