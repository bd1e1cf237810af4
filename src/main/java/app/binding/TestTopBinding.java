package app.binding;

import android.view.View;

/**
 * View binding of the device test menu (activity_test_top).
 */
public final class TestTopBinding {
    public View root;
    public View startButton;
    public View helpButton;
    public View closeButton;
}
