// Stand-in for androidx.activity.OnBackPressedCallback (not served).
package androidx.activity;

public abstract class OnBackPressedCallback {
    private boolean isEnabled;

    public OnBackPressedCallback(boolean enabled) {
        this.isEnabled = enabled;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.isEnabled = enabled;
    }

    public abstract void handleOnBackPressed();
}
