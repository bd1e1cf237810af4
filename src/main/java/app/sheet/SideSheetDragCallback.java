/*
 * Supplies side-sheet edge geometry for one edge per kind: kind 0 measures from the parent's left
 * and every other kind from its right, using mirrored formulas. The drag callback asks it for the
 * settled, collapsed, hidden and peek offsets, for release decisions, and for the slide fraction
 * and coplanar margin during a drag. All values come from the behavior's k, l, m, n and o fields,
 * read on each call rather than cached.
 */
package app.sheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

import plugin.ClientPlugin;

public final class SideSheetDragCallback extends ClientPlugin {

    public final int kind;

    public final SideSheetBehavior behavior;

    public SideSheetDragCallback(SideSheetBehavior sideSheetBehavior, int kind) {
        this.kind = kind;
        this.behavior = sideSheetBehavior;
    }

    @Override
    public final int getHiddenOffset() {
        switch (this.kind) {
            case 0:
                // Kind 0 hides at -l; other kinds reuse the settled offset.
                return -this.behavior.l;
            default:
                return getSettledOffset();
        }
    }

    @Override
    public final int getViewEdge(View view) {
        switch (this.kind) {
            case 0:
                // The edge is pushed outward by o: right plus o for kind 0, left minus o for the
                // others.
                return view.getRight() + this.behavior.o;
            default:
                return view.getLeft() - this.behavior.o;
        }
    }

    @Override
    public final int getParentEdge(CoordinatorLayout coordinatorLayout) {
        switch (this.kind) {
            case 0:
                return coordinatorLayout.getLeft();
            default:
                return coordinatorLayout.getRight();
        }
    }

    @Override
    public final int getDirection() {
        switch (this.kind) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public final boolean isSwipeOutward(float velocity) {
        switch (this.kind) {
            case 0:
                // Outward means positive velocity for kind 0 and negative velocity for the others.
                if (velocity > 0.0f) {
                    return true;
                }
                return false;
            default:
                if (velocity < 0.0f) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public final boolean isPastHalfway(View view) {
        switch (this.kind) {
            case 0:
                // Kind 0 compares the right edge with half the span from collapsed to settled;
                // settled 0 and collapsed -300 give 150.
                if (view.getRight() < (getSettledOffset() - getCollapsedOffset()) / 2) {
                    return true;
                }
                return false;
            default:
                if (view.getLeft() > (getSettledOffset() + this.behavior.m) / 2) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public final boolean isDominantFling(float xVelocity, float yVelocity) {
        switch (this.kind) {
            case 0:
                // Both kinds need a horizontal speed above 500 that is also larger than the
                // vertical speed.
                if (Math.abs(xVelocity) <= Math.abs(yVelocity) || Math.abs(xVelocity) <= 500) {
                    return false;
                }
                return true;
            default:
                if (Math.abs(xVelocity) <= Math.abs(yVelocity) || Math.abs(xVelocity) <= 500) {
                    return false;
                }
                return true;
        }
    }

    @Override
    public final boolean shouldSettle(View view, float velocity) {
        switch (this.kind) {
            case 0:
                // Projects the edge by velocity times k and reports true when the projected value
                // lies more than 0.5 from zero.
                return Math.abs((velocity * this.behavior.k) + ((float) view.getLeft())) > 0.5f;
            default:
                return Math.abs((velocity * this.behavior.k) + ((float) view.getRight())) > 0.5f;
        }
    }

    @Override
    public final void applyMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int left, int right) {
        switch (this.kind) {
            case 0:
                // Margins change only while left is at most m: kind 0 copies the right edge into
                // the left margin, and other kinds set the right margin to m minus left.
                if (left <= this.behavior.m) {
                    marginLayoutParams.leftMargin = right;
                    return;
                }
                return;
            default:
                if (left <= this.behavior.m) {
                    marginLayoutParams.rightMargin = this.behavior.m - left;
                    return;
                }
                return;
        }
    }

    @Override
    public final int getMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.kind) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }

    @Override
    public final float calculateFraction(int offset) {
        switch (this.kind) {
            case 0:
                int collapsedOffset = getCollapsedOffset();
                // Example for kind 0 with l 300, o 0 and n 0: collapsed is -300 and settled is 0,
                // so offset -150 gives 150 / 300 = 0.5.
                return ((float) (offset - collapsedOffset)) / ((float) (getSettledOffset() - collapsedOffset));
            default:
                // Example for other kinds with m 1080, l 300 and o 0: settled is 780, so offset
                // 930 gives 150 / 300 = 0.5.
                return ((float) (this.behavior.m - offset)) / ((float) (this.behavior.m - getSettledOffset()));
        }
    }

    @Override
    public final int getSettledOffset() {
        switch (this.kind) {
            case 0:
                // Clamped at zero, so the offset is never negative; for other kinds, m 200 and l
                // 300 give 0 rather than -100.
                return Math.max(0, this.behavior.n + this.behavior.o);
            default:
                return Math.max(0, (this.behavior.m - this.behavior.l) - this.behavior.o);
        }
    }

    @Override
    public final int getCollapsedOffset() {
        switch (this.kind) {
            case 0:
                return (-this.behavior.l) - this.behavior.o;
            default:
                return this.behavior.m;
        }
    }

    @Override
    public final int getPeekOffset() {
        switch (this.kind) {
            case 0:
                // Kind 0 peeks at o; other kinds peek at m, the same value as their collapsed
                // offset.
                return this.behavior.o;
            default:
                return this.behavior.m;
        }
    }
}
