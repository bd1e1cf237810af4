/*
 * Handles a reported playback position in seconds, either for an AudioGuideActivity (id 0) or for
 * an AudioRecognitionManager (id 1), each set by its own constructor. For the activity it turns
 * the position into a whole number of poll intervals and sends a CurrentOffset event when that
 * number grows. For the recognition manager it branches on the current recognizer state: ending
 * recognition when a movie is found, feeding time parameters and contact prompts during audio
 * playback, or launching caption sync during caption display. The detect time and content
 * timestamp in AppHelper are shared with the emitters launched here.
 */
package app.guide;

import com.rentetix.hellomovie.AudioGuideActivity;
import com.rentetix.hellomovie.moviemanager.MovieManager;
import com.rentetix.sapkit.core.EVX_APP_STATE;

import app.analytics.AnalyticsEvent;
import app.context.AppContextHolder;
import app.tint.AppHelper;

import java.util.Date;
import android.preference.PreferenceManager;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class PlaybackTask implements Runnable {

    public final int taskId;
    public final Object target;
    public final double positionSeconds;

    public PlaybackTask(AudioGuideActivity activity, double positionSeconds) {
        this.taskId = 0;
        this.target = activity;
        this.positionSeconds = positionSeconds;
    }

    public PlaybackTask(double positionSeconds, AudioRecognitionManager appState) {
        this.taskId = 1;
        this.positionSeconds = positionSeconds;
        this.target = appState;
    }

    @Override
    public final void run() {
        Object target = this.target;
        double positionSeconds = this.positionSeconds;
        switch (this.taskId) {
            case 0:
                AudioGuideActivity activity = (AudioGuideActivity) target;
                // Example: positionSeconds -12.34 gives 12340 ms; with pollIntervalMs 1000,
                // rint(12.34) is 12, so the event value is "12000". rint rounds halves to even, so
                // 12.5 becomes 12.
                double positionMs = Math.abs(positionSeconds * 1000);
                long pollInterval = activity.pollIntervalMs;
                long offset = (long) Math.rint(positionMs / pollInterval);
                // Report the offset only when it has advanced by at least one interval
                if (offset > activity.sentOffset) {
                    activity.sentOffset = offset;
                    MovieManager.INSTANCE.setEvent(
                            AppHelper.getRecognizerTitleId(),
                            AnalyticsEvent.CurrentOffset,
                            String.valueOf(pollInterval * offset));
                    return;
                }
                return;
            default:
                AudioRecognitionManager appStateHolder = (AudioRecognitionManager) target;
                double contentTime = positionSeconds + 0;
                long currentTime = new Date().getTime();
                // When ready is set in wait_and_recog the position is ignored; when ready is
                // clear, the next check treats wait_and_recog like recognizing.
                if (appStateHolder.ready && appStateHolder.getState2().equals(EVX_APP_STATE.wait_and_recog)) {
                    return;
                }
                if (appStateHolder.getState2().equals(EVX_APP_STATE.recognizing)
                        || appStateHolder.getState2().equals(EVX_APP_STATE.wait_and_recog)) {
                    // A match in recognizing or wait_and_recog ends recognition, and clearing
                    // muted below lets the contact emitters of the later states launch again.
                    AppHelper.setDetectTime(currentTime);
                    AppHelper.setContentTimestamp(contentTime);
                    // Times are recorded and muted is cleared before stop is posted and the
                    // emitter is launched.
                    appStateHolder.muted = false;
                    appStateHolder.postStateChange(EVX_APP_STATE.stop);
                    BuildersKt.launch(
                            appStateHolder.mainScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new MovieFoundEmitter(appStateHolder, null));
                    return;
                }
                if (appStateHolder.getState2().equals(EVX_APP_STATE.play_and_recog)) {
                    // A missing total_time preference reads as 0, so no non-negative position
                    // passes and the branch returns early; positions at or past the stored total
                    // also return.
                    float totalTime = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext())
                            .getFloat("evx_hm_recognizer_info_total_time", 0.0f);
                    if (!(contentTime < totalTime)) {
                        return;
                    }
                    // The emitter launches once per muted cycle. muted stays true until the
                    // recognizing branch clears it.
                    if (contentTime > appStateHolder.audioOffsetSeconds
                            && !appStateHolder.muted) {
                        appStateHolder.muted = true;
                        BuildersKt.launch(
                                appStateHolder.mainScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new AudioGuideContactEmitter(appStateHolder, null));
                    }
                    AppHelper.setDetectTime(currentTime);
                    AppHelper.setContentTimestamp(contentTime);
                    // The detect time is passed in seconds, the stored milliseconds divided by
                    // 1000.0, together with the content timestamp and the shared latency.
                    appStateHolder.audioManager.updateTimeParameter(
                            AppHelper.getDetectTime() / 1000.0,
                            AppHelper.getContentTimestamp(),
                            AudioRecognitionManager.getLatencySeconds());
                    // The state is read again rather than reusing the earlier check, so
                    // changedPlayTime is skipped if the state is no longer play_and_recog.
                    if (appStateHolder.getState2().equals(EVX_APP_STATE.play_and_recog)) {
                        appStateHolder.audioManager.changedPlayTime();
                    }
                    return;
                }
                // Unlike the gated emitter above, CaptionSyncEmitter launches on every call
                // in this state.
                if (appStateHolder.getState2().equals(EVX_APP_STATE.show_and_recog)) {
                    // Same mute gate as the playback branch, but the contact emitter launched here
                    // is CaptionContactEmitter.
                    if (contentTime > appStateHolder.audioOffsetSeconds
                            && !appStateHolder.muted) {
                        appStateHolder.muted = true;
                        BuildersKt.launch(
                                appStateHolder.mainScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new CaptionContactEmitter(appStateHolder, null));
                    }
                    AppHelper.setDetectTime(currentTime);
                    AppHelper.setContentTimestamp(contentTime);
                    BuildersKt.launch(
                            appStateHolder.mainScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new CaptionSyncEmitter(appStateHolder, null));
                }
        }
    }
}
