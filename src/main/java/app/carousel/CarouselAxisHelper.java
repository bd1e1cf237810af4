/*
 * Supplies padded drawing bounds for a CarouselLayoutManager along one axis. Axis 0 insets only
 * the left and right edges by the manager's padding, while any other axis insets only the top and
 * bottom edges. The remaining edges span the full width or height.
 */
package app.carousel;

import com.google.android.material.carousel.CarouselLayoutManager;

import app.layout.AxisBounds;

public final class CarouselAxisHelper extends AxisBounds {

    public final CarouselLayoutManager layoutManager;
    public final int axis;

    public CarouselAxisHelper(
            CarouselLayoutManager layoutManager,
            int axis) {

        // Axis 1 passes 0 to the base class, every other axis passes 1
        super(
                axis == 1
                        ? 0
                        : 1,
                2);

        this.axis = axis;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getStartOffset() {
        // Only a non-zero axis can start away from 0, and only when D0() is true; in that case the
        // start is the full width.
        return axis == 0
                ? 0
                : layoutManager.D0()
                        ? layoutManager.width
                        : 0;
    }

    @Override
    public int getTop() {
        return axis == 0
                ? 0
                : layoutManager.getPaddingTop();
    }

    @Override
    public int getLeft() {
        return axis == 0
                ? layoutManager.getPaddingLeft()
                : 0;
    }

    @Override
    public int getRight() {
        // For example, a width of 1080 and a right padding of 24 give 1056 on axis 0.
        return axis == 0
                ? layoutManager.width
                        - layoutManager.getPaddingRight()
                : layoutManager.width;
    }

    @Override
    public int getBottom() {
        return axis == 0
                ? layoutManager
                        .height
                : layoutManager
                                .height
                        - layoutManager.getPaddingBottom();
    }
}
