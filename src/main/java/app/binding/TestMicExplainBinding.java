package app.binding;

import android.view.View;

/**
 * View binding of the mic test explanation screen (activity_test_mic_explain).
 */
public final class TestMicExplainBinding {
    public final View root;
    public final View primary;
    public final View secondary;

    public TestMicExplainBinding(View root, View content, View primary, View secondary) {
        this.root = root;
        this.primary = primary;
        this.secondary = secondary;
    }
}
