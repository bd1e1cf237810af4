package app.binding;

import android.view.View;

/**
 * View binding of the help screen (activity_help) and the language screen
 * (activity_language_setting): a root, a button and two views that differ per layout.
 */
public final class HelpLanguageBinding {
    public final View button;
    public final View primaryView;
    public final View secondaryView;

    public HelpLanguageBinding(View root, View button, View primaryView, View secondaryView) {
        this.button = button;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }
}
