// Stand-in for androidx.constraintlayout.widget.ConstraintLayout (not served): lays its children out like a
// FrameLayout (each child placed by its layout_gravity); the app's layouts are written for that. A child tied to
// Guidelines (app:layout_constraint..._to...Of) is placed in the box the guidelines mark.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A child whose sides are tied to Guidelines (app:layout_constraintTop_toTopOf and the like) is placed in the box
     * the guidelines mark; other children keep the FrameLayout placement.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || !(child.getLayoutParams() instanceof LayoutParams)) {
                continue;
            }
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            if (!params.isConstrained()) {
                continue;
            }
            int childLeft = guidelinePosition(params.startToStart, width, child.getLeft());
            int childTop = guidelinePosition(params.topToTop, height, child.getTop());
            int childRight = guidelinePosition(params.endToEnd, width, child.getRight());
            int childBottom = guidelinePosition(params.bottomToBottom, height, child.getBottom());
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, childRight - childLeft), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, childBottom - childTop), MeasureSpec.EXACTLY));
            child.layout(childLeft, childTop, childRight, childBottom);
        }
    }

    private int guidelinePosition(int guidelineId, int size, int fallback) {
        if (guidelineId == View.NO_ID) {
            return fallback;
        }
        View view = findViewById(guidelineId);
        if (!(view instanceof Guideline)) {
            return fallback;
        }
        float percent = ((Guideline) view).getGuidelinePercent();
        return Float.isNaN(percent) ? fallback : Math.round(percent * size);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /** The child's ConstraintLayout attributes that this stand-in follows: sides tied to guidelines, a guide percent. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int topToTop = View.NO_ID;
        public int bottomToBottom = View.NO_ID;
        public int startToStart = View.NO_ID;
        public int endToEnd = View.NO_ID;
        public float guidePercent = Float.NaN;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                switch (attrs.getAttributeName(i)) {
                    case "layout_constraintTop_toTopOf":
                        topToTop = attrs.getAttributeResourceValue(i, View.NO_ID);
                        break;
                    case "layout_constraintBottom_toBottomOf":
                        bottomToBottom = attrs.getAttributeResourceValue(i, View.NO_ID);
                        break;
                    case "layout_constraintStart_toStartOf":
                        startToStart = attrs.getAttributeResourceValue(i, View.NO_ID);
                        break;
                    case "layout_constraintEnd_toEndOf":
                        endToEnd = attrs.getAttributeResourceValue(i, View.NO_ID);
                        break;
                    case "layout_constraintGuide_percent":
                        guidePercent = attrs.getAttributeFloatValue(i, Float.NaN);
                        break;
                    default:
                        break;
                }
            }
        }

        boolean isConstrained() {
            return topToTop != View.NO_ID || bottomToBottom != View.NO_ID || startToStart != View.NO_ID
                    || endToEnd != View.NO_ID;
        }
    }
}
