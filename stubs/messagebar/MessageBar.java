// Material 1.12 Snackbar internals that R8 renamed and the caption screen calls inline (Material is not served): Snackbar with its
// BaseTransientBottomBar fields. show() and dismiss() go through MessageBarManager's managerCallback.
package messagebar;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import binding.MessageBarManager;

public final class MessageBar {
    public static final int[] STYLE_ATTRS = {
            com.rentetix.hellomovie.R.attr.snackbarButtonStyle, com.rentetix.hellomovie.R.attr.snackbarTextViewStyle};

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final ViewGroup targetParent;
    public final FrameLayout view;
    public int duration;
    public final AccessibilityManager accessibilityManager;
    public final MessageBarManager.Callback managerCallback = new MessageBarManager.Callback() {
        @Override
        public void show() {
            handler.post(MessageBar.this::showView);
        }

        @Override
        public void dismiss(int event) {
            handler.post(MessageBar.this::hideView);
        }
    };

    public MessageBar(Context context, ViewGroup parent, View content, Object contentViewCallback) {
        this.targetParent = parent;
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.argb(0xdd, 0x32, 0x32, 0x32));
        view.addView(content);
        view.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    private void showView() {
        if (view.getParent() == null) {
            targetParent.addView(view);
        }
        MessageBarManager.getInstance().onShown(managerCallback);
    }

    private void hideView() {
        targetParent.removeView(view);
        MessageBarManager.getInstance().onDismissed(managerCallback);
    }
}
