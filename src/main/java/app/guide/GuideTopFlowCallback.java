/*
 * Routes flow emissions on the guide top screen to UI work. Kinds 0 and 1 post GuideUiTask
 * instances on the main thread. Kind 2 restarts speech recognition for subtitle content on glasses
 * models, and other kinds pass a numeric value to a UI task. Each emission returns Unit at once.
 */
package app.guide;

import com.rentetix.hellomovie.GuideTopActivity;
import com.rentetix.hellomovie.TopApplication;
import com.rentetix.hellomovie.moviemanager.ContentType;
import com.rentetix.hellomovie.moviemanager.Movie;
import com.rentetix.sapkit.core.EVX_APP_STATE;

import app.features.Helpers;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

public final class GuideTopFlowCallback implements FlowCollector {
    public final int kind;
    public final GuideTopActivity activity;

    public GuideTopFlowCallback(GuideTopActivity guideTopActivity, int i) {
        this.kind = i;
        this.activity = guideTopActivity;
    }

    @Override // FlowCollector
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Casting to Boolean throws for any other value type. The cast result is never read, so
        // for kinds 0 to 2 only the arrival of an emission matters.
        Boolean value = null;
        switch (this.kind) {
            case 0: {
                value = (Boolean) obj;
                this.activity.runOnUiThread(new GuideUiTask(this.activity, 6));
                break;
            }
            case 1: {
                value = (Boolean) obj;
                this.activity.runOnUiThread(new GuideUiTask(this.activity, 5));
                break;
            }
            case 2: {
                value = (Boolean) obj;
                // The restart applies only to glasses models with SUBTITLE content, and it runs
                // directly on the collecting thread rather than through runOnUiThread.
                if (Helpers.isGlassesModel()) {
                    Movie movie = this.activity.movie;
                    if (movie == null) {
                        // An unset movie throws, so kind 2 must not emit before the activity has
                        // its movie.
                        Intrinsics.throwUninitializedPropertyAccessException("movie");
                        throw null;
                    }
                    if (movie.getContentType() == ContentType.SUBTITLE) {
                        AudioRecognitionManager audioRecognitionManager = TopApplication.recognitionManager;
                        // When recognition is already stopped nothing is posted, so an idle
                        // recognizer is not started by this callback.
                        if (!audioRecognitionManager.getState2().equals(EVX_APP_STATE.stop)) {
                            // Restart recognition by cycling through the stop state
                            Intrinsics.checkNotNullExpressionValue(EVX_APP_STATE.stop, "stop");
                            audioRecognitionManager.postStateChange(EVX_APP_STATE.stop);
                            Intrinsics.checkNotNullExpressionValue(EVX_APP_STATE.recognizing, "recognizing");
                            // Recognizing is posted after stop; in the reverse order the
                            // recognizer would end up stopped.
                            audioRecognitionManager.postStateChange(EVX_APP_STATE.recognizing);
                            break;
                        }
                    }
                }
                break;
            }
            default:
                // The value must be a Number; for example, an Integer 3 becomes 3.0 before
                // reaching GuideUiTask.
                double doubleValue = ((Number) obj).doubleValue();
                this.activity.runOnUiThread(new GuideUiTask(this.activity, doubleValue));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
