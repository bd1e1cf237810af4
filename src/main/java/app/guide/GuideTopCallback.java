/*
 * Turns a guide top screen event, carried as an action code, into one step on that screen: closing
 * it, resetting the pinning id, restarting recognition or arming an auto-hide poll. Steps that
 * touch views are posted through runOnUiThread. The action-5 branch instead changes recognizer
 * state directly and schedules GuideUiTask action 2 on the activity's mainHandler. Cases 2, 6, 7
 * and 8 only finish, and case 9 repeats case 3.
 */
package app.guide;

import kotlin.jvm.functions.Function0;
import com.rentetix.hellomovie.GuideTopActivity;
import com.rentetix.hellomovie.TopApplication;
import com.rentetix.hellomovie.moviemanager.ContentType;
import com.rentetix.hellomovie.moviemanager.Movie;
import com.rentetix.sapkit.core.EVX_APP_STATE;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.app.ActivityCompat;

/**
 * Runs one step on GuideTopActivity chosen by action. Codes 0 to 10 are handled one by one, and
 * any other code requests fine and coarse location permission. Every branch returns kotlin.Unit.INSTANCE.
 */
public final class GuideTopCallback implements Function0<Object> {
    public final int action;
    public final GuideTopActivity activity;

    public GuideTopCallback(GuideTopActivity guideTopActivity, int i) {
        this.action = i;
        this.activity = guideTopActivity;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        GuideTopActivity activity = this.activity;
        switch (this.action) {
            case 0:
                activity.showDownloadDialog(null);
                return unitValue;
            case 1:
                GuideTopActivity guideTopActivity = activity;
                // Posted through runOnUiThread, so the GuideUiTask step runs on the UI thread
                // whichever thread calls invoke().
                guideTopActivity.runOnUiThread(new GuideUiTask(activity, 1));
                return unitValue;
            case 2:
                activity.finish();
                return unitValue;
            case 3:
                // Sets the pinning id to -1 before finishing, the same pair of steps as case 9.
                AppPreferences.setPinningId(-1);
                activity.finish();
                return unitValue;
            case 4:
                activity.startRecognitionTask();
                return unitValue;
            case 5:
                Movie movie = activity.movie;
                if (movie == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("movie");
                    throw null;
                }
                ContentType contentType = movie.getContentType();
                // Only VOICEGUIDE and SUBTITLE are handled. Any other ContentType throws
                // NoWhenBranchMatchedException before the auto-hide block below runs.
                switch (contentType) {
                    case VOICEGUIDE:
                        AudioRecognitionManager audioRecognitionManager = TopApplication.recognitionManager;
                        // Voice guides go to the wait_and_recog state, while subtitles go straight
                        // to recognizing.
                        EVX_APP_STATE evx_app_state = EVX_APP_STATE.wait_and_recog;
                        Intrinsics.checkNotNullExpressionValue(evx_app_state, "wait_and_recog");
                        audioRecognitionManager.postStateChange(evx_app_state);
                        break;
                    case SUBTITLE:
                        AudioRecognitionManager audioRecognitionManager2 = TopApplication.recognitionManager;
                        EVX_APP_STATE evx_app_state2 = EVX_APP_STATE.recognizing;
                        Intrinsics.checkNotNullExpressionValue(evx_app_state2, "recognizing");
                        audioRecognitionManager2.postStateChange(evx_app_state2);
                        break;
                    default:
                        throw new kotlin.NoWhenBranchMatchedException();
                }
                // The flag makes this block run once. A second action-5 call finds it true and
                // does not start a second polling GuideUiTask.
                if (!activity.isAutoHideEnabled) {
                    activity.isAutoHideEnabled = true;
                    // Visibility 4 is stored and the overlay hidden only when nothing was saved
                    // before; a value saved by an earlier pass is kept.
                    if (activity.savedVisibility == null) {
                        activity.savedVisibility = 4;
                        activity.setOverlayVisible(false);
                    }
                    GuideUiTask guideUiTask = new GuideUiTask(activity, 2);
                    // Stored on the activity because GuideUiTask action 2 reads
                    // hideOverlayRunnable to repost itself every 1000 ms. Setting the field to
                    // null ends that loop at its next run.
                    activity.hideOverlayRunnable = guideUiTask;
                    activity.mainHandler.postDelayed(guideUiTask, 1000L);
                }
                return unitValue;
            case 6:
                activity.finish();
                return unitValue;
            case 7:
                activity.finish();
                return unitValue;
            case 8:
                activity.finish();
                return unitValue;
            case 9:
                AppPreferences.setPinningId(-1);
                activity.finish();
                return unitValue;
            case 10:
                GuideTopActivity guideTopActivity3 = activity;
                guideTopActivity3.runOnUiThread(new GuideUiTask(activity, 0));
                return unitValue;
            default:
                String[] strArr = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
                // The result comes back through the activity's onRequestPermissionsResult under
                // locationRequestCode, which is how that callback tells this request apart.
                ActivityCompat.requestPermissions(activity, strArr, this.activity.locationRequestCode);
                return unitValue;
        }
    }
}
