// Stand-in for androidx.constraintlayout.widget.Guideline (not served): an invisible view of no size that
// marks a line in a layout.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Guideline extends View {
    public Guideline(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setVisibility(View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    private float guidePercent = Float.NaN;

    /** The line's position as a fraction of the parent's size; values outside 0..1 lie beyond its edges. */
    public void setGuidelinePercent(float ratio) {
        guidePercent = ratio;
        if (getParent() != null) {
            ((View) getParent()).requestLayout();
        }
    }

    /** The percent last set, else the layout's app:layout_constraintGuide_percent; NaN when neither is given. */
    public float getGuidelinePercent() {
        if (Float.isNaN(guidePercent) && getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            return ((ConstraintLayout.LayoutParams) getLayoutParams()).guidePercent;
        }
        return guidePercent;
    }
}
