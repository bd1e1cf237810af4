package com.rentetix.hellomovie;

import insets.InsetsListener;

import app.guide.BaseActivity;
import app.guide.ClickHandler;

import app.binding.HelpLanguageBinding;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.activity.EdgeToEdge;

import com.rentetix.hellomovie.moviemanager.MovieManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows help in an EVXWebView, loading a URL taken from a string resource.
 */
public final class HelpActivity extends BaseActivity {
    public HelpLanguageBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        View view = getLayoutInflater().inflate(2131558431, null, false);
        // missingId is set before each lookup. The web view's id is assigned only after its lookup
        // fails, so the exception still names it.
        int missingId = 2131362115;
        Button okButton = (Button) ViewBindings.findChildViewById(view, 2131362115);
        if (okButton != null) {
            missingId = 2131362116;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, 2131362116) != null) {
                ConstraintLayout helpLayout = (ConstraintLayout) view;
                EVXWebView webView = (EVXWebView) ViewBindings.findChildViewById(view, 2131362501);
                if (webView != null) {
                    binding = new HelpLanguageBinding(helpLayout, okButton, helpLayout, webView);
                    setContentView(helpLayout);
                    HelpLanguageBinding helpBinding = binding;
                    if (helpBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ConstraintLayout helpContainer = (ConstraintLayout) helpBinding.primaryView;
                    InsetsListener insetsListener = new InsetsListener(6);
                    ViewCompat.setOnApplyWindowInsetsListener(helpContainer, insetsListener);

                    MovieManager manager = MovieManager.INSTANCE;
                    if (manager.isEmulator()) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }

                    Window window = getWindow();
                    // The screen stays on while help is open.
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                    HelpLanguageBinding buttonBinding = binding;
                    if (buttonBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((Button) buttonBinding.button).setOnClickListener(new ClickHandler(2, this));

                    String url = getResources().getString(2131886239);
                    Intrinsics.checkNotNullExpressionValue(url, "getString(...)");

                    // The WebViewClient is set before loadUrl, so links on the page open inside
                    // the WebView instead of being handed to another app.
                    HelpLanguageBinding clientBinding = binding;
                    if (clientBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((EVXWebView) clientBinding.secondaryView).setWebViewClient(new WebViewClient());

                    HelpLanguageBinding loadBinding = binding;
                    if (loadBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((EVXWebView) loadBinding.secondaryView).loadUrl(url);
                    return;
                }
                missingId = 2131362501;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Both lifecycle hooks forward to BaseActivity's handlers after the super call.
        handlePause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        handleResume();
    }
}
