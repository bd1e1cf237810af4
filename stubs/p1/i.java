// Stand-in for DividerItemDecoration under its R8-shortened name and members (not served): d = its attributes,
// a = the divider drawable.
package p1;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.DividerItemDecoration;

public class i extends DividerItemDecoration {
    public static final int[] d = {android.R.attr.listDivider};
    public Drawable a;

    public i(Context context, int orientation) {
        super(context, orientation);
        this.a = super.getDrawable();
    }

    @Override
    public Drawable getDrawable() {
        return a;
    }
}
