package app.binding;

import android.view.View;

/**
 * View binding of the microphone test screen (activity_test_mic). The view-binding case of
 * app.binding.RequestHolder, whose other cases are library internals that stay out of the build.
 */
public final class TestMicBinding {
    public final View root;
    public final View overlay;
    public final View startButton;
    public final View retryButton;
    public final View failedText;

    public TestMicBinding(View root, View overlay, View contents, View startButton, View retryButton, View failedText) {
        this.root = root;
        this.overlay = overlay;
        this.startButton = startButton;
        this.retryButton = retryButton;
        this.failedText = failedText;
    }

    public View getOverlayLayout() {
        return overlay;
    }
}
