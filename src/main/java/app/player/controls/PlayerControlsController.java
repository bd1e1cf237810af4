/*
 * Runs show and hide transitions for a player control overlay hosted in a ControlsHostView. The
 * constructor looks up the overlay's views, wires click handlers and builds 250 ms animator sets
 * that move centerControl and controlRow vertically while a linear progress animator runs
 * alongside. An integer state, set through setState, chooses what advanceState starts and which
 * delayed runnable scheduleHide posts on the host; setState also hides the host in state 2 and
 * notifies listeners on each change. scheduleHide removes pending hide callbacks before posting a
 * new one.
 */
package app.player.controls;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlayerControlsController {

    public final ControlsHostView host;

    /**
     * Moves centerControl and controlRow from gapSmall to gapLarge with no progress animator,
     * continuing from where showAnimatorSet leaves them.
     */
    public final AnimatorSet slideHideSet;

    /**
     * Plays progressOut while moving both views from 0 straight to gapLarge, the end point that
     * showAnimatorSet followed by slideHideSet also reaches.
     */
    public final AnimatorSet fadeHideSet;

    /**
     * Brings both views back from gapSmall to 0 while progressIn runs; advanceState starts it in
     * state 1.
     */
    public final AnimatorSet fadeShowSet;

    /**
     * Brings both views back from gapLarge to 0 while progressIn runs; advanceState starts it in
     * state 2.
     */
    public final AnimatorSet slideShowSet;

    /**
     * Standalone 250 ms animator from 1 to 0 with update listener kind 2; unlike progressIn and
     * progressOut, no interpolator is set on it.
     */
    public final ValueAnimator fadeOutAnimator;

    public final ValueAnimator fadeInAnimator;

    /**
     * Task kinds 0, 3, 4, 5 and 6 are fixed here; showRunnable, autoHideRunnable, hideRunnable and
     * delayedHideRunnable are the four that cancelHideCallbacks removes from the host.
     */
    public final ControllerTask initRunnable;

    public final ControllerTask showRunnable;

    public final ControllerTask autoHideRunnable;

    public final ControllerTask hideRunnable;

    public final ControllerTask delayedHideRunnable;

    public final ControllerStep resetRunnable;

    public final View topBar;

    public final ViewGroup bottomBar;

    public final ViewGroup timeBar;

    public final ViewGroup controlRow;

    public final View centerControl;

    public final ViewGroup leftPanel;

    public final ViewGroup rightPanel;

    public final ViewGroup sidePanel;

    public final ViewGroup bottomRightPanel;

    /**
     * Views last marked visible by setControlVisible, including those left INVISIBLE as secondary
     * controls; isVisibleControl tests membership here.
     */
    public final ArrayList visibleControls;

    /**
     * 0 at construction; values 1 to 4 select branches in advanceState and scheduleHide, and 2
     * also hides the host.
     */
    public int state;

    /**
     * Starts true; when false, advanceState resets state to 0 and scheduleHide posts
     * delayedHideRunnable after the host timeout.
     */
    public boolean autoHide;

    /**
     * When set, hideable controls shown through setControlVisible become INVISIBLE, keeping their
     * layout space, instead of VISIBLE.
     */
    public boolean hideSecondaryControls;

    public boolean finishRequested;

    public final View closeButton;

    /**
     * Plays progressOut while moving both views from 0 to gapSmall, and ends through
     * TransitionEndListener kind 0.
     */
    public final AnimatorSet showAnimatorSet;

    public PlayerControlsController(ControlsHostView hostView) {
        this.host = hostView;
        this.initRunnable = new ControllerTask(this, 0);
        this.showRunnable = new ControllerTask(this, 3);
        this.autoHideRunnable = new ControllerTask(this, 4);
        this.hideRunnable = new ControllerTask(this, 5);
        this.delayedHideRunnable = new ControllerTask(this, 6);
        this.resetRunnable = new ControllerStep(1, this);
        this.autoHide = true;
        this.state = 0;
        this.visibleControls = new ArrayList();
        this.topBar = hostView.findViewById(0x7F0A00E6);
        this.bottomBar = (ViewGroup) hostView.findViewById(0x7F0A00E1);
        this.timeBar = (ViewGroup) hostView.findViewById(0x7F0A00F1);
        this.controlRow = (ViewGroup) hostView.findViewById(0x7F0A00DF);
        this.rightPanel = (ViewGroup) hostView.findViewById(0x7F0A010A);
        this.centerControl = hostView.findViewById(0x7F0A00FD);
        this.leftPanel = (ViewGroup) hostView.findViewById(0x7F0A00DE);
        this.sidePanel = (ViewGroup) hostView.findViewById(0x7F0A00E9);
        this.bottomRightPanel = (ViewGroup) hostView.findViewById(0x7F0A00EA);
        this.closeButton = hostView.findViewById(0x7F0A00F5);
        View sceneBg = hostView.findViewById(0x7F0A00F4);
        // Both views must be found; if either is missing, neither gets the click handler of kind
        // 14.
        if (this.closeButton != null && sceneBg != null) {
            this.closeButton.setOnClickListener(new app.guide.ClickHandler(14, this));
            sceneBg.setOnClickListener(new app.guide.ClickHandler(14, this));
        }
        // Each progress animator is played by two sets below: progressOut by showAnimatorSet and
        // fadeHideSet, progressIn by fadeShowSet and slideShowSet.
        ValueAnimator progressOut = ValueAnimator.ofFloat(1.0f, 0.0f);
        progressOut.setInterpolator(new LinearInterpolator());
        progressOut.addUpdateListener(new ValueUpdateListener(this, 3));
        progressOut.addListener(new AnimationStateListener(this, 0));
        ValueAnimator progressIn = ValueAnimator.ofFloat(0.0f, 1.0f);
        progressIn.setInterpolator(new LinearInterpolator());
        progressIn.addUpdateListener(new ValueUpdateListener(this, 0));
        progressIn.addListener(new AnimationStateListener(this, 1));
        Resources resources = hostView.getResources();
        // Two vertical stops: with dimensions of 48 px and 16 px, gapSmall is 32 and gapLarge 48,
        // so gapSmall is the nearer stop whenever the second dimension is positive.
        float gapSmall = resources.getDimension(0x7F0700A8) - resources.getDimension(0x7F0700AD);
        float gapLarge = resources.getDimension(0x7F0700A8);
        AnimatorSet set1 = new AnimatorSet();
        this.showAnimatorSet = set1;
        // A duration set on an AnimatorSet applies to every child animator, so all parts of each
        // transition run for 250 ms.
        set1.setDuration(250L);
        this.showAnimatorSet.addListener(new TransitionEndListener(this, hostView, 0));
        this.showAnimatorSet.play(progressOut)
                .with(createTranslationYAnimator(this.centerControl, 0.0f, gapSmall))
                .with(createTranslationYAnimator(this.controlRow, 0.0f, gapSmall));

        AnimatorSet set2 = new AnimatorSet();
        this.slideHideSet = set2;
        set2.setDuration(250L);
        this.slideHideSet.addListener(new TransitionEndListener(this, hostView, 1));
        this.slideHideSet.play(createTranslationYAnimator(this.centerControl, gapSmall, gapLarge))
                .with(createTranslationYAnimator(this.controlRow, gapSmall, gapLarge));

        AnimatorSet set3 = new AnimatorSet();
        this.fadeHideSet = set3;
        set3.setDuration(250L);
        this.fadeHideSet.addListener(new TransitionEndListener(this, hostView, 2));
        this.fadeHideSet.play(progressOut)
                .with(createTranslationYAnimator(this.centerControl, 0.0f, gapLarge))
                .with(createTranslationYAnimator(this.controlRow, 0.0f, gapLarge));

        AnimatorSet set4 = new AnimatorSet();
        this.fadeShowSet = set4;
        set4.setDuration(250L);
        this.fadeShowSet.addListener(new AnimationStateListener(this, 2));
        this.fadeShowSet.play(progressIn)
                .with(createTranslationYAnimator(this.centerControl, gapSmall, 0.0f))
                .with(createTranslationYAnimator(this.controlRow, gapSmall, 0.0f));

        AnimatorSet set5 = new AnimatorSet();
        this.slideShowSet = set5;
        set5.setDuration(250L);
        this.slideShowSet.addListener(new AnimationStateListener(this, 3));
        this.slideShowSet.play(progressIn)
                .with(createTranslationYAnimator(this.centerControl, gapLarge, 0.0f))
                .with(createTranslationYAnimator(this.controlRow, gapLarge, 0.0f));
        this.fadeInAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.fadeInAnimator.setDuration(250L);
        this.fadeInAnimator.addUpdateListener(new ValueUpdateListener(this, 1));
        this.fadeInAnimator.addListener(new AnimationStateListener(this, 4));
        this.fadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        this.fadeOutAnimator.setDuration(250L);
        this.fadeOutAnimator.addUpdateListener(new ValueUpdateListener(this, 2));
        this.fadeOutAnimator.addListener(new AnimationStateListener(this, 5));
    }

    /**
     * At progress 1 bottomRightPanel sits at translationX 0 and the side panels are transparent;
     * at 0 it is shifted right by its full width and they are opaque. Example: width 300 and
     * progress 0.25 give translationX (int) 225 and alpha 0.75. Any panel that is null is skipped.
     */
    public final void applyProgress(float progress) {
        ViewGroup viewGroup1 = this.bottomRightPanel;
        if (viewGroup1 != null) {
            int width = viewGroup1.getWidth();
            this.bottomRightPanel.setTranslationX((int) ((1.0f - progress) * width));
        }
        View rightPanel;
        if ((rightPanel = this.rightPanel) != null) {
            rightPanel.setAlpha(1.0f - progress);
        }
        View leftPanel;
        if ((leftPanel = this.leftPanel) != null) {
            leftPanel.setAlpha(1.0f - progress);
        }
    }

    /**
     * With autoHide off it resets to state 0 and reschedules. Otherwise state 1 starts
     * fadeShowSet, 2 starts slideShowSet, 3 sets finishRequested, 4 returns without rescheduling,
     * and 0 or any other value only reschedules.
     */
    public final void advanceState() {
        if (!autoHide) {
            setState(0);
            scheduleHide();
            return;
        }
        int s = state;
        if (s != 1) {
            if (s != 2) {
                if (s != 3) {
                    if (s == 4) {
                        return;
                    }
                } else {
                    finishRequested = true;
                }
            } else {
                slideShowSet.start();
            }
        } else {
            fadeShowSet.start();
        }
        scheduleHide();
    }

    public final void cancelHideCallbacks() {
        host.removeCallbacks(this.delayedHideRunnable);
        host.removeCallbacks(this.showRunnable);
        host.removeCallbacks(this.hideRunnable);
        host.removeCallbacks(this.autoHideRunnable);
    }

    public static ObjectAnimator createTranslationYAnimator(View view, float start, float end) {
        return ObjectAnimator.ofFloat(view, "translationY", new float[]{start, end});
    }

    public final boolean isVisibleControl(View view) {
        return view != null && this.visibleControls.contains(view);
    }

    /**
     * Adds horizontal margins when the layout params carry them: width 100 with margins 8 and 12
     * gives 120; plain LayoutParams give just the width, and a null view gives 0.
     */
    public static int measureWidthWithMargins(View view) {
        if (view == null) {
            return 0;
        }
        int width = view.getWidth();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
            return width + mp.leftMargin + mp.rightMargin;
        }
        return width;
    }

    public final void postDelayedAction(Runnable runnable, long delayMs) {
        // A negative delay drops the runnable without posting it, while a zero delay still posts
        // it.
        if (delayMs >= 0L) {
            host.postDelayed(runnable, delayMs);
        }
    }

    public final void scheduleHide() {
        // In state 3 pending callbacks stay queued and nothing new is posted.
        if (state != 3) {
            cancelHideCallbacks();
            int timeout = host.getShowTimeoutMs();
            // A timeout of 0 or less leaves nothing queued, because the old callbacks were already
            // removed above.
            if (timeout > 0) {
                if (!autoHide) {
                    postDelayedAction(this.delayedHideRunnable, timeout);
                } else if (state == 1) {
                    // State 1 ignores the host timeout and uses a fixed 2000 ms delay.
                    postDelayedAction(this.autoHideRunnable, 2000L);
                } else {
                    postDelayedAction(this.hideRunnable, timeout);
                }
            }
        }
    }

    public final void setControlVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        // Hidden views become GONE (8) and leave visibleControls; shown views become VISIBLE (0)
        // or, if they are hideable while hideSecondaryControls is set, INVISIBLE (4), and are
        // added to the list either way.
        if (!visible) {
            view.setVisibility(8);
            this.visibleControls.remove(view);
        } else {
            if (this.hideSecondaryControls && isHideableControl(view)) {
                view.setVisibility(4);
            } else {
                view.setVisibility(0);
            }
            this.visibleControls.add(view);
        }
    }

    /**
     * Host visibility flips only when entering or leaving state 2: entering sets GONE, leaving
     * restores VISIBLE, and moves between other states leave it alone.
     */
    public final void setState(int newState) {
        int prev = this.state;
        this.state = newState;
        if (newState == 2) {
            host.setVisibility(8);
        } else if (prev == 2) {
            host.setVisibility(0);
        }
        // Setting the same state again notifies no listener.
        if (prev != newState) {
            // Notify every registered visibility listener of the change.
            for (VisibilityListener listener : (CopyOnWriteArrayList<VisibilityListener>) host.visibilityListeners) {
                host.getVisibility();
                ((ControlsVisibilityListener) listener).owner.m();
            }
        }
    }

    /**
     * Matches seven fixed view ids, one of them the controlRow id; any other id returns false.
     */
    public static boolean isHideableControl(View view) {
        int id = view.getId();
        return id == 0x7F0A00DF
                || (id == 0x7F0A00FC
                || (id == 0x7F0A00F3
                || (id == 0x7F0A0100
                || (id == 0x7F0A0101
                || (id == 0x7F0A00EB
                || id == 0x7F0A00EC)))));
    }
}
