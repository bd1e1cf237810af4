package com.rentetix.hellomovie;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Requires non-null context and attrs; the Intrinsics checks enforce both.
 */
public final class EVXWebView extends WebView {
    public EVXWebView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        Intrinsics.checkNotNullParameter(ctx, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }
}
