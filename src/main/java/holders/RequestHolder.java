package holders;

import android.view.View;

/**
 * View binding of the microphone test screen (activity_test_mic). The view-binding case of
 * app.binding.RequestHolder, whose other cases are library internals that stay out of the build.
 */
public final class RequestHolder {
    public final View root;
    public final View target;
    public final View payload;
    public final View cache;
    public final View extras;

    public RequestHolder(View root, View overlay, View contents, View startButton, View retryButton, View failedText) {
        this.root = root;
        this.target = overlay;
        this.payload = startButton;
        this.cache = retryButton;
        this.extras = failedText;
    }

    public View getOverlayLayout() {
        return target;
    }
}
