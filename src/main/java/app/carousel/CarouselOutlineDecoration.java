/*
 * Draws one outline line for each entry in items across a carousel, placed using the layout
 * manager's bounds. Each draw call first sets the stroke width from a dimension resource. Then,
 * for each item, it blends the paint colour and draws a vertical line at x 0 or a horizontal line
 * at y 0, depending on C0().
 */
package app.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import app.color.ColorHelper;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.recycler.ItemDecorationBase;

public final class CarouselOutlineDecoration extends ItemDecorationBase {

    public final Paint paint = new Paint();
    /**
     * Wrapped as unmodifiable, so entries cannot be added through this reference; draw iterates it
     * with an unchecked cast to OutlineItem.
     */
    public final List items =
            Collections.unmodifiableList(
                    new ArrayList<OutlineItem>());

    public CarouselOutlineDecoration() {
        // These are only the starting values: draw replaces the stroke width on every call and the
        // colour once per item.
        paint.setStrokeWidth(5.0f);
        paint.setColor(-65281); // magenta
    }

    @Override
    public void draw(Canvas canvas, RecyclerView recyclerView) {
        // getDimension returns the value already converted to pixels for the current display.
        float stroke =
                recyclerView
                        .getResources()
                        .getDimension(
                                2131165458);

        this.paint.setStrokeWidth(stroke);

        for (OutlineItem item : (List<OutlineItem>) items) {

            // Calling getClass() makes a null entry throw NullPointerException before anything is
            // drawn.
            item.getClass();

            ThreadLocal threadLocal = ColorHelper.CACHE;

            float fraction = 0.0f;

            // Color interpolation target
            int targetColor = -16776961; // BLUE

            // Linear blend on each ARGB channel: start*(1-fraction) + target*fraction, truncated
            // to int. With fraction 0, each channel keeps magenta's value; for example, red is
            // 255*1 + 0*0 = 255, so the paint stays magenta.
            int interpolatedColor =
                    Color.argb(
                            (int)
                                            ((Color.alpha(-65281) * (1f - fraction))
                                                    + (Color.alpha(targetColor)
                                                            * fraction)),
                            (int)
                                            ((Color.red(-65281) * (1f - fraction))
                                                    + (Color.red(targetColor)
                                                            * fraction)),
                            (int)
                                            ((Color.green(-65281) * (1f - fraction))
                                                    + (Color.green(targetColor)
                                                            * fraction)),
                            (int)
                                            ((Color.blue(-65281) * (1f - fraction))
                                                    + (Color.blue(targetColor)
                                                            * fraction)));

            this.paint.setColor(interpolatedColor);

            // C0() picks the orientation: true draws a vertical line at x 0 from the bounds' top
            // to bottom, otherwise a horizontal line at y 0 from left to right.
            if (((CarouselLayoutManager)
                            recyclerView.getLayoutManager())
                    .C0()) {

                float top =
                        ((CarouselLayoutManager)
                                        recyclerView.getLayoutManager())
                                .q.getTop();

                float bottom =
                        ((CarouselLayoutManager)
                                        recyclerView.getLayoutManager())
                                .q.getBottom();

                canvas.drawLine(
                        0.0f,
                        top,
                        0.0f,
                        bottom,
                        this.paint);

            } else {

                float left =
                        ((CarouselLayoutManager)
                                        recyclerView.getLayoutManager())
                                .q.getLeft();

                float right =
                        ((CarouselLayoutManager)
                                        recyclerView.getLayoutManager())
                                .q.getRight();

                canvas.drawLine(
                        left,
                        0.0f,
                        right,
                        0.0f,
                        this.paint);
            }
        }
    }
}
