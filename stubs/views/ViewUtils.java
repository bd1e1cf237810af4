// R8's outline of androidx.constraintlayout.widget.Guideline.setGuidelinePercent under the name the recovered code
// calls.
package views;

import androidx.constraintlayout.widget.Guideline;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void setGuidelinePercent(Guideline guideline, float ratio) {
        guideline.setGuidelinePercent(ratio);
    }
}
