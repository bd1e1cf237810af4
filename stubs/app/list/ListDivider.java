// Stand-in for DividerItemDecoration under the name the movie list uses (not served): attributes = its
// attributes, divider = the divider drawable.
package app.list;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.DividerItemDecoration;

public class ListDivider extends DividerItemDecoration {
    public static final int[] attributes = {android.R.attr.listDivider};
    public Drawable divider;

    public ListDivider(Context context, int orientation) {
        super(context, orientation);
        this.divider = super.getDrawable();
    }

    @Override
    public Drawable getDrawable() {
        return divider;
    }
}
