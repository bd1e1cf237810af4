package com.rentetix.hellomovie;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import s5.h;

/**
 * Requires non-null context and attrs; the h.e checks enforce both.
 */
public final class EVXWebView extends WebView {
    public EVXWebView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        h.e("context", ctx);
        h.e("attrs", attrs);
    }
}
