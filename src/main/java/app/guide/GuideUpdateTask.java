/*
 * Runs one of several caption guide UI updates on the main thread, chosen by kind. Kind 0
 * reconciles the external presentation display and the touch area, then reschedules itself every
 * second through the caption handler. Kind 4 reapplies window UI flags and reschedules itself
 * every 100 ms through the UI handler. Other kinds sync caption segments to the detected playback
 * time, seek to zero, show a playback error dialog or hide navigation. Each loop continues only
 * while the activity's runnable field is non-null at repost time.
 */
package app.guide;

import android.os.Build;
import android.view.View;

import com.rentetix.hellomovie.CaptionGuideActivity;
import com.rentetix.hellomovie.R;
import com.rentetix.hellomovie.moviemanager.Movie;

import app.binding.CaptionGuideBinding;
import app.dialog.ConfirmDialogListener;
import app.features.Helpers;
import app.tint.AppHelper;
import kotlin.jvm.internal.Intrinsics;

public final class GuideUpdateTask implements Runnable {
    /**
     * Fixed at construction. The double constructor always sets 6, which reaches the default
     * branch of run.
     */
    public final int kind;
    public final CaptionGuideActivity activity;

    /**
     * The double argument is not stored, so every task built this way runs the default branch.
     */
    public GuideUpdateTask(CaptionGuideActivity captionGuideActivity, double d) {
        this.kind = 6;
        this.activity = captionGuideActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                String model = Build.MODEL;
                Intrinsics.checkNotNullExpressionValue(model, "MODEL");
                // Case-insensitive substring test, so a model such as "ABC-X4000" also matches,
                // and on matching models the presentation toggling below is skipped.
                boolean isX4000 = kotlin.text.StringsKt.contains(model, "x4000", true);
                boolean hasPresentationDisplay = Helpers.hasPresentationDisplay(this.activity);
                Movie movie = this.activity.movie;
                if (movie == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("movie");
                    throw null;
                }
                boolean isGlassesSubtitleMovie = Helpers.isGlassesSubtitleMovie(this.activity, movie);
                if (!isX4000) {
                    // Both branches act only on a change. Presentation is switched on when a
                    // display appears while disallowed, and off when it disappears while allowed,
                    // so ticks with no change do nothing here.
                    if (hasPresentationDisplay && !this.activity.isPresentationAllowed) {
                        this.activity.isPresentationAllowed = true;
                        // If updatePresentation reports failure, the flag is rolled back so the
                        // next tick tries again.
                        if (!this.activity.updatePresentation()) {
                            this.activity.isPresentationAllowed = false;
                        } else {
                            if (!this.activity.hasCaptions) {
                                this.activity.isNavigationHintHidden = false;
                            }
                            // After a successful switch, size, brightness and position are
                            // reapplied with false so the new display starts from the current
                            // settings.
                            this.activity.updateSize(false);
                            this.activity.updateBrightness(false);
                            this.activity.updatePosition(false);
                        }
                    } else if (!hasPresentationDisplay && this.activity.isPresentationAllowed) {
                        this.activity.isPresentationAllowed = false;
                        this.activity.updatePresentation();
                    }
                }
                // Glasses subtitle movies show the touch area and hide the navigation area with
                // the hint flag set. Otherwise the touch area is set to GONE and takes no layout
                // space.
                if (isGlassesSubtitleMovie) {
                    CaptionGuideBinding captionGuideBinding = this.activity.binding;
                    if (captionGuideBinding != null) {
                        captionGuideBinding.touchArea.setVisibility(View.VISIBLE);
                        this.activity.isNavigationHintHidden = true;
                        this.activity.showNavigationArea(false);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    CaptionGuideBinding captionGuideBinding = this.activity.binding;
                    if (captionGuideBinding != null) {
                        captionGuideBinding.touchArea.setVisibility(View.GONE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                // Repeat this check every second
                GuideUpdateTask captionUpdateTask = this.activity.captionUpdateRunnable;
                // The field is read on each tick, so clearing captionUpdateRunnable stops the
                // loop. The repost uses whatever task is stored there, not necessarily this
                // instance.
                if (captionUpdateTask != null) {
                    this.activity.captionHandler.postDelayed(captionUpdateTask, 1000L);
                    return;
                }
                return;
            }
            case 1: {
                MovieSegments movieSegments = this.activity.captionCtr;
                if (movieSegments == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("captionCtr");
                    throw null;
                }
                AppPreferences.lock.getClass();
                // Detect time is divided by 1000 before use, so 2500 becomes 2.5. The activity's
                // player is synced only when captions are enabled and syncPosition returns true.
                boolean synced = movieSegments.syncPosition(AppHelper.getContentTimestamp(), AppHelper.getDetectTime() / 1000.0d);
                if (this.activity.hasCaptions && synced) {
                    this.activity.syncPlaybackPosition(AppHelper.getContentTimestamp(), AppHelper.getDetectTime() / 1000.0d);
                    return;
                }
                return;
            }
            case 2:
                CaptionGuideActivity.seekPlayer(this.activity, 0.0d);
                return;
            case 3: {
                String title = this.activity.getResources().getString(R.string.PLAYBACK_ERROR_TITLE);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                String message = this.activity.getResources().getString(R.string.PLAYBACK_ERROR_MESSAGE);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                // Title and message are read from resources when the task runs, and the dialog's
                // action is an ObjectTask of kind 1 on this activity.
                ConfirmDialogListener.showDialog(this.activity, title, message, new ObjectTask(1, this.activity), null);
                return;
            }
            case 4: {
                View decorView = this.activity.getWindow().getDecorView();
                Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
                // Setting the same visibility flags on every 100 ms tick keeps them in force if
                // anything else changes the decor view's flags.
                decorView.setSystemUiVisibility(4102);
                GuideUpdateTask uiUpdateTask = this.activity.uiUpdateRunnable;
                if (uiUpdateTask != null) {
                    this.activity.uiHandler.postDelayed(uiUpdateTask, 100L);
                    return;
                }
                return;
            }
            case 5: {
                // The flag is cleared before the views are hidden. Both navigationArea and
                // navigationHint become GONE, so neither keeps layout space.
                this.activity.isNavigationAreaShown = false;
                CaptionGuideBinding captionGuideBinding = this.activity.binding;
                if (captionGuideBinding != null) {
                    captionGuideBinding.navigationArea.setVisibility(View.GONE);
                    CaptionGuideBinding nextBinding = this.activity.binding;
                    if (nextBinding != null) {
                        nextBinding.navigationHint.setVisibility(View.GONE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            default: {
                // Does nothing beyond a null check on activity.
                this.activity.getClass();
                return;
            }
        }
    }

    public GuideUpdateTask(CaptionGuideActivity captionGuideActivity, int i) {
        this.kind = i;
        this.activity = captionGuideActivity;
    }
}
