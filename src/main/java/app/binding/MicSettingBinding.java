package app.binding;

import android.view.View;

/**
 * View binding of the microphone settings screen (activity_mic_setting).
 */
public final class MicSettingBinding {
    public View root;
    public View button;
    public View inputSpinner;
    public View performanceSpinner;
}
