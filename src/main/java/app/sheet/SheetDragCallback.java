/*
 * Drag-helper callbacks shared by a side sheet (kind 0) and a bottom sheet, with each branch
 * casting behavior to the matching Material behavior type. tryCaptureView decides whether a touch
 * may drag the sheet, and the clamp and drag-range methods bound its movement.
 * onViewPositionChanged keeps dependent layout in step during the drag, and onViewReleased picks
 * the state to settle into and hands it back to the behavior. The state numbers follow Material's
 * sheet constants: 1 dragging, 2 settling, 3 expanded, 4 collapsed, 5 hidden, 6 half expanded. The
 * bottom-sheet kind must be exactly 1, because getViewVerticalDragRange matches case 1 while the
 * other methods treat any non-zero kind as the bottom sheet.
 */
package app.sheet;

import android.view.View;
import android.view.ViewGroup;

import behavior.SheetBehavior;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import helpers.PrefsHelper;

import java.lang.ref.Reference;
import java.util.Iterator;

public final class SheetDragCallback extends PrefsHelper {

    public final int kind;

    /**
     * SideSheetBehavior for kind 0 and BottomSheetBehavior otherwise; a mismatched pair fails with
     * ClassCastException on the first callback.
     */
    public final SheetBehavior behavior;

    public SheetDragCallback(SheetBehavior sheetBehavior, int kind) {
        this.kind = kind;
        this.behavior = sheetBehavior;
    }

    @Override
    public final void onStateChanged(int state) {
        int kind = this.kind;
        SheetBehavior behavior = this.behavior;
        switch (kind) {
            case 0:
                if (state == 1 && ((SideSheetBehavior) behavior).g) {
                    ((SideSheetBehavior) behavior).r(1);
                    return;
                }
                return;
            default:
                if (state == 1) {
                    BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
                    if (bottomSheetBehavior.K) {
                        bottomSheetBehavior.C(1);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top) {
        int kind = this.kind;
        SheetBehavior behavior = this.behavior;
        switch (kind) {
            case 0:
                // The coplanar view is held through a reference in q and may already be gone;
                // while it exists, its margin follows the sheet's left and right edges through the
                // a delegate's applyMargin.
                Reference viewRef = ((SideSheetBehavior) behavior).q;
                View coplanarView = viewRef != null ? (View) viewRef.get() : null;
                if (coplanarView != null) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) coplanarView.getLayoutParams();
                    if (marginLayoutParams != null) {
                        ((SideSheetBehavior) behavior).a.applyMargin(marginLayoutParams, view.getLeft(), view.getRight());
                        coplanarView.setLayoutParams(marginLayoutParams);
                    }
                }
                // The fraction is computed only when u has entries.
                if (!((SideSheetBehavior) behavior).u.isEmpty()) {
                    float fraction = ((SideSheetBehavior) behavior).a.calculateFraction(left);
                    Iterator iterator = ((SideSheetBehavior) behavior).u.iterator();
                    if (iterator.hasNext()) {
                        iterator.next().getClass();
                        throw new ClassCastException();
                    }
                    return;
                }
                return;
            default:
                ((BottomSheetBehavior) behavior).u(top);
                return;
        }
    }

    @Override
    public final void onViewReleased(View view, float xVelocity, float yVelocity) {
        int targetState;
        int kind = this.kind;
        SheetBehavior behavior = this.behavior;
        switch (kind) {
            case 0:
                // Release order for the side sheet: an outward fling expands. Otherwise, if
                // shouldSettle holds, a strong horizontal fling or a position past halfway hides
                // and anything else expands. Otherwise a still or mostly vertical release goes to
                // the nearer of the settled and collapsed offsets, and a remaining horizontal
                // fling hides.
                if (((SideSheetBehavior) behavior).a.isSwipeOutward(xVelocity)) {
                    targetState = 3;
                } else if (((SideSheetBehavior) behavior).a.shouldSettle(view, xVelocity)) {
                    if (((SideSheetBehavior) behavior).a.isDominantFling(xVelocity, yVelocity) || ((SideSheetBehavior) behavior).a.isPastHalfway(view)) {
                        targetState = 5;
                    } else {
                        targetState = 3;
                    }
                } else if (xVelocity == 0.0f || !(Math.abs(xVelocity) > Math.abs(yVelocity))) {
                    int left = view.getLeft();
                    // Example: left 100, settled offset 0 and collapsed offset -300 give distances
                    // 100 and 400, so the sheet expands.
                    if (Math.abs(left - ((SideSheetBehavior) behavior).a.getSettledOffset()) < Math.abs(left - ((SideSheetBehavior) behavior).a.getCollapsedOffset())) {
                        targetState = 3;
                    } else {
                        targetState = 5;
                    }
                } else {
                    targetState = 5;
                }
                ((SideSheetBehavior) behavior).t(view, targetState, true);
                return;
            default:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
                // Starts at 6, so any path that does not overwrite it settles half expanded.
                targetState = 6;
                // An upward fling (negative yVelocity) goes to the final branches: with b set it
                // expands, otherwise it expands only if top is at or above E and stays at 6 if
                // not.
                if (!(yVelocity < 0.0f)) {
                    if (bottomSheetBehavior.I && bottomSheetBehavior.D(view, yVelocity)) {
                        if (!(Math.abs(xVelocity) < Math.abs(yVelocity)) || !(yVelocity > bottomSheetBehavior.d)) {
                            int top = view.getTop();
                            if (top <= (bottomSheetBehavior.x() + bottomSheetBehavior.T) / 2) {
                                if (bottomSheetBehavior.b || Math.abs(view.getTop() - bottomSheetBehavior.x()) < Math.abs(view.getTop() - bottomSheetBehavior.E)) {
                                    targetState = 3;
                                }
                            } else {
                                targetState = 5;
                            }
                        } else {
                            targetState = 5;
                        }
                    } else if (yVelocity != 0.0f && !(Math.abs(xVelocity) > Math.abs(yVelocity))) {
                        int top;
                        if (!bottomSheetBehavior.b && Math.abs((top = view.getTop()) - bottomSheetBehavior.E) < Math.abs(top - bottomSheetBehavior.G)) {
                            targetState = 6;
                        } else {
                            targetState = 4;
                        }
                    } else {
                        // With no vertical velocity, or a mostly horizontal release, position
                        // alone decides.
                        int top = view.getTop();
                        if (bottomSheetBehavior.b) {
                            if (Math.abs(top - bottomSheetBehavior.D) < Math.abs(top - bottomSheetBehavior.G)) {
                                targetState = 3;
                            } else {
                                targetState = 4;
                            }
                        } else if (top < bottomSheetBehavior.E) {
                            // Here top is compared with its own distance to G: top 100 and G 900
                            // give 100 < 800, so the sheet expands.
                            if (top < Math.abs(top - bottomSheetBehavior.G)) {
                                targetState = 3;
                            } else {
                                targetState = 6;
                            }
                        } else if (Math.abs(top - bottomSheetBehavior.E) < Math.abs(top - bottomSheetBehavior.G)) {
                            targetState = 6;
                        } else {
                            targetState = 4;
                        }
                    }
                } else if (!bottomSheetBehavior.b) {
                    int top = view.getTop();
                    System.currentTimeMillis();
                    if (top <= bottomSheetBehavior.E) {
                        targetState = 3;
                    }
                } else {
                    targetState = 3;
                }
                bottomSheetBehavior.E(view, targetState, true);
                return;
        }
    }

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        boolean captured;
        int kind = this.kind;
        SheetBehavior behavior = this.behavior;
        switch (kind) {
            case 0:
                // The side sheet can be captured unless h_2 is 1, and only for the view p refers
                // to.
                int sideState = ((SideSheetBehavior) behavior).h_2;
                boolean sideCaptured = false;
                if (sideState != 1) {
                    Reference viewRef = ((SideSheetBehavior) behavior).p;
                    if (viewRef != null && viewRef.get() == view) {
                        sideCaptured = true;
                    }
                }
                return sideCaptured;
            default:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
                int sheetState = bottomSheetBehavior.L;
                // A bottom sheet already in state 1, or with a0 set, refuses a new capture.
                if (sheetState == 1 || bottomSheetBehavior.a0) {
                    return false;
                }
                // When expanded and the tracked pointer is this one, a nested scrolling child that
                // can still scroll up keeps the gesture, so its content scrolls instead of the
                // sheet moving.
                if (sheetState == 3 && bottomSheetBehavior.Y == pointerId) {
                    Reference scrollRef = bottomSheetBehavior.V;
                    if (scrollRef != null) {
                        View scrollingChild = (View) scrollRef.get();
                        if (scrollingChild != null && scrollingChild.canScrollVertically(-1)) {
                            return false;
                        }
                    }
                }
                System.currentTimeMillis();
                Reference sheetRef = bottomSheetBehavior.U;
                // Only the sheet view referenced by U can be dragged; a cleared reference means no
                // capture.
                if (sheetRef == null || sheetRef.get() != view) {
                    captured = false;
                } else {
                    captured = true;
                }
                if (captured) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int left) {
        int kind = this.kind;
        SheetBehavior behavior = this.behavior;
        switch (kind) {
            case 0:
                return android.support.v4.media.session.b_2.o(left, ((SideSheetBehavior) behavior).a.getHiddenOffset(), ((SideSheetBehavior) behavior).a.getPeekOffset());
            default:
                // The bottom sheet keeps its current left, so it never moves sideways.
                return view.getLeft();
        }
    }

    @Override
    public final int clampViewPositionVertical(View view, int top) {
        int kind = this.kind;
        SheetBehavior behavior = this.behavior;
        switch (kind) {
            case 0:
                // The side sheet keeps its current top, so it never moves vertically.
                return view.getTop();
            default:
                // getViewVerticalDragRange returns T or G only when kind is exactly 1.
                return android.support.v4.media.session.b_2.o(top, ((BottomSheetBehavior) behavior).x(), getViewVerticalDragRange());
        }
    }

    @Override
    public int getViewHorizontalDragRange(View view) {
        int kind = this.kind;
        SheetBehavior behavior = this.behavior;
        switch (kind) {
            case 0:
                // The side sheet's horizontal range is l plus o; other kinds use the superclass
                // range.
                return ((SideSheetBehavior) behavior).l + ((SideSheetBehavior) behavior).o;
            default:
                return super.getViewHorizontalDragRange(view);
        }
    }

    @Override
    public int getViewVerticalDragRange() {
        int kind = this.kind;
        SheetBehavior behavior = this.behavior;
        switch (kind) {
            case 1:
                if (((BottomSheetBehavior) behavior).I) {
                    return ((BottomSheetBehavior) behavior).T;
                }
                return ((BottomSheetBehavior) behavior).G;
            default:
                return super.getViewVerticalDragRange();
        }
    }
}
