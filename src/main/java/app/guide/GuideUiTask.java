/*
 * Runs one guide top screen step chosen by an action code, and is queued through runOnUiThread or
 * a Handler. Actions 2, 3 and 4 are repeating polls. Each does its check, then reposts whatever
 * instance the activity currently holds in hideOverlayRunnable, subtitleRunnable or
 * showDelayRunnable. The activity therefore starts or stops a poll by setting or clearing that
 * field. Action 6 hands the screen over to the audio or caption guide.
 */
package app.guide;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.analytics.AnalyticsEvent;
import app.binding.MainBinding;
import app.context.AppContextHolder;
import app.dialog.ConfirmDialogListener;
import app.features.Helpers;
import app.features.MovieFiles;
import app.parcel.DeviceAudioInfo;
import android.preference.PreferenceManager;
import app.tint.AppHelper;
import com.rentetix.hellomovie.AudioGuideActivity;
import com.rentetix.hellomovie.CaptionGuideActivity;
import com.rentetix.hellomovie.GuideTopActivity;
import com.rentetix.hellomovie.TopApplication;
import com.rentetix.hellomovie.moviemanager.ContentType;
import com.rentetix.hellomovie.moviemanager.Movie;
import com.rentetix.hellomovie.moviemanager.MovieManager;

import java.util.Date;
import kotlin.jvm.internal.Intrinsics;

public final class GuideUiTask implements Runnable {
    /**
     * Picks the branch in run. Any value above 6 or below 0 reaches the default case, which has no
     * effect.
     */
    public final int action;
    public final GuideTopActivity activity;

    // Creates the task for action 7, which does nothing.
    public GuideUiTask(GuideTopActivity guideTopActivity, double d) {
        this.action = 7;
        this.activity = guideTopActivity;
    }

    @Override
    public final void run() {
        boolean z;
        GuideTopActivity activity = this.activity;
        switch (this.action) {
            case 0:
                // If the device is near a theater, recognition starts again. Otherwise recognition
                // stops and the status shows Location.
                if (TopApplication.locationTracker.getConnected()) {
                    activity.startRecognitionTask();
                    return;
                }
                activity.stopRecognition();
                activity.updateStatusText(GuideState.Location);
                return;
            case 1:
                // The dialog is given a GuideTopCallback with action 6, whose invoke only finishes
                // the activity.
                String string = activity.getString(2131886236);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                ConfirmDialogListener.showDialog(activity, null, string, new GuideTopCallback(activity, 6), null);
                return;
            case 2:
                Number number = activity.lastTouchTime;
                if (number != null) {
                    // The time since the last touch must exceed delayMillis. With lastTouchTime
                    // 10000, now 13500 and delayMillis 3000, 3500 > 3000, so the overlay is shown.
                    // With no touch recorded, nothing changes.
                    z = new Date().getTime() - number.longValue() > activity.delayMillis;
                } else {
                    z = false;
                }
                if (z) {
                    activity.setOverlayVisible(true);
                }
                // Reads the field again instead of reposting this, so the runnable the activity
                // holds now is the one that runs next. A null field stops the 1000 ms loop.
                GuideUiTask guideUiTask = activity.hideOverlayRunnable;
                if (guideUiTask != null) {
                    activity.mainHandler.postDelayed(guideUiTask, 1000L);
                    return;
                }
                return;
            case 3:
                String str = Build.MODEL;
                Intrinsics.checkNotNullExpressionValue(str, "MODEL");
                // The match ignores case, so a model name containing X4000 also matches. On such a
                // model the presentation display handling below is skipped, but the subtitle
                // layout still updates.
                boolean containsIgnoreCase = kotlin.text.StringsKt.contains(str, "x4000", true);
                boolean hasPresentationDisplay = Helpers.hasPresentationDisplay(activity);
                Movie movie = activity.movie;
                if (movie == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("movie");
                    throw null;
                }
                // Evaluated before the model check, so an unset movie throws here even on models
                // that skip the presentation block.
                boolean isGlassesSubtitleMovie = Helpers.isGlassesSubtitleMovie(activity, movie);
                if (!containsIgnoreCase) {
                    if (hasPresentationDisplay && !activity.isPresentationEnabled) {
                        activity.isPresentationEnabled = true;
                        // The flag is set before updatePresentationDisplay runs and rolled back if
                        // that call returns false. A failed attempt is then tried again on the
                        // next 1000 ms pass while the display is still present.
                        if (activity.updatePresentationDisplay()) {
                            activity.setOverlayVisible(false);
                        } else {
                            activity.isPresentationEnabled = false;
                        }
                    } else if (!hasPresentationDisplay && activity.isPresentationEnabled) {
                        activity.isPresentationEnabled = false;
                        activity.updatePresentationDisplay();
                        activity.setOverlayVisible(false);
                    }
                }
                if (isGlassesSubtitleMovie) {
                    MainBinding mainBinding = activity.binding;
                    if (mainBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ConstraintLayout) mainBinding.glassesSubtitleLayout).setVisibility(View.VISIBLE);
                } else {
                    MainBinding mainBinding2 = activity.binding;
                    if (mainBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ConstraintLayout) mainBinding2.glassesSubtitleLayout).setVisibility(View.GONE);
                }
                // As in action 2, the loop continues only while subtitleRunnable is non-null, here
                // on subtitleHandler.
                GuideUiTask guideUiTask2 = activity.subtitleRunnable;
                if (guideUiTask2 != null) {
                    activity.subtitleHandler.postDelayed(guideUiTask2, 1000L);
                    return;
                }
                return;
            case 4:
                View decorView = activity.getWindow().getDecorView();
                Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
                // Reapplied on each pass. The pass repeats every 100 ms on resumeHandler while
                // showDelayRunnable is non-null.
                decorView.setSystemUiVisibility(4102);
                GuideUiTask guideUiTask3 = activity.showDelayRunnable;
                if (guideUiTask3 != null) {
                    activity.resumeHandler.postDelayed(guideUiTask3, 100L);
                    return;
                }
                return;
            case 5:
                activity.updateContentLabels();
                return;
            case 6:
                MovieManager movieManager = MovieManager.INSTANCE;
                Movie movie2 = activity.movie;
                if (movie2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("movie");
                    throw null;
                }
                // The analytics event, the saved title id and the pinning reset all happen before
                // the launch below. They stay in place even if an unhandled content type then
                // throws NoWhenBranchMatchedException.
                movieManager.setEvent(movie2.getTitleId(), AnalyticsEvent.Recognition, DeviceAudioInfo.describeAudioConfig());
                AppHelper appHelper = AppPreferences.lock;
                Movie movie3 = activity.movie;
                if (movie3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("movie");
                    throw null;
                }
                int titleId = movie3.getTitleId();
                appHelper.getClass();
                TopApplication application = TopApplication.instance;
                // The title id goes into the default SharedPreferences under
                // evx_hm_recognizer_info_title_id. apply() updates memory at once and writes to
                // disk in the background.
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).edit();
                edit.putInt("evx_hm_recognizer_info_title_id", titleId);
                edit.apply();
                AppPreferences.setPinningId(-1);
                Movie movie4 = activity.movie;
                if (movie4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("movie");
                    throw null;
                }
                ContentType contentType = movie4.getContentType();
                switch (contentType) {
                    case VOICEGUIDE:
                        Intent intent = new Intent(activity, AudioGuideActivity.class);
                        // originalBrightness is always 4 here, while darkLayoutVisibility copies
                        // the dark layout's current visibility.
                        intent.putExtra("originalBrightness", 4);
                        MainBinding mainBinding4 = activity.binding;
                        if (mainBinding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        intent.putExtra("darkLayoutVisibility", mainBinding4.darkLayout.getVisibility());
                        intent.putExtra("packedDBVersion", activity.dbVersion);
                        // Cleared only on the voice guide path, so the null check in
                        // GuideTopCallback action 5 passes again the next time that action arms
                        // auto-hide.
                        activity.savedVisibility = null;
                        activity.startActivity(intent);
                        break;
                    case SUBTITLE:
                        Intent intent2 = new Intent(activity, CaptionGuideActivity.class);
                        Movie movie5 = activity.movie;
                        if (movie5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("movie");
                            throw null;
                        }
                        // The caption screen receives the movie folder path with png/ appended,
                        // plus the title id and the packed database version.
                        intent2.putExtra("path", MovieFiles.getMoviePath(movie5) + "png/");
                        Movie movie6 = activity.movie;
                        if (movie6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("movie");
                            throw null;
                        }
                        intent2.putExtra("movieTitleId", movie6.getTitleId());
                        intent2.putExtra("packedDBVersion", activity.dbVersion);
                        activity.startActivity(intent2);
                        break;
                    default:
                        throw new kotlin.NoWhenBranchMatchedException();
                }
                return;
            default:
                activity.getClass();
                return;
        }
    }

    public GuideUiTask(GuideTopActivity guideTopActivity, int i) {
        this.action = i;
        this.activity = guideTopActivity;
    }
}
