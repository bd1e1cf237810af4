package insets;

import android.view.View;
import android.view.WindowInsets;

/**
 * Window insets listener of the screens (kind = the screen: 3 AudioGuide, 5 GuideTop, 6 Help,
 * 7 Language, 8 Main, 9 MicSetting, 10 MovieList, 11 Passcode, 12 TestEarphone, 13 TestMic,
 * 14 TestMicExplain, 15 TestTop). Every screen pads its root by the system bars, so its content
 * stays clear of them when drawn edge to edge.
 */
public class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        view.setPadding(windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetTop(),
                windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom());
        return windowInsets;
    }
}
