// Stand-in for androidx.recyclerview.widget.DividerItemDecoration (not served): draws the divider drawable (the
// theme's listDivider unless one is set) below each row of a vertical list.
package androidx.recyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private static final int[] ATTRS = {android.R.attr.listDivider};
    private Drawable divider;
    private final int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray attributes = context.obtainStyledAttributes(ATTRS);
        this.divider = attributes.getDrawable(0);
        attributes.recycle();
        this.orientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        this.divider = drawable;
    }

    public Drawable getDrawable() {
        return divider;
    }

    @Override
    public void onDraw(Canvas canvas, ViewGroup parent) {
        Drawable drawable = getDrawable();
        if (drawable == null || orientation != VERTICAL) {
            return;
        }
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            drawable.setBounds(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + height);
            drawable.draw(canvas);
        }
    }
}
