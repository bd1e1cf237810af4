// Stand-in for com.google.android.material.snackbar.SnackbarContentLayout (Material, not served): the message row of
// a snackbar (layouts design_layout_snackbar_include / mtrl_layout_snackbar_include).
package com.google.android.material.snackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SnackbarContentLayout extends LinearLayout {
    private TextView messageView;

    public SnackbarContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        messageView = findViewById(getResources().getIdentifier("snackbar_text", "id", getContext().getPackageName()));
    }

    public TextView getMessageView() {
        return messageView;
    }
}
