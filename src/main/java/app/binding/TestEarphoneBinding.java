package app.binding;

import android.view.View;

/**
 * View binding of the earphone test screen (activity_test_earphone).
 */
public final class TestEarphoneBinding {
    public View root;
    public View overlay;
    public View startButton;
    public View statusText;
    public View readyPanel;
    public View cancelButton;
    public View doneButton;

    public View getOverlayLayout() {
        return overlay;
    }
}
