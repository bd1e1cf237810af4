/*
 * Listens to a media3 Player for the caption guide screen: when playback ends it logs a watch
 * event through MovieManager, sets a preference flag and closes the activity, and once the player
 * is ready it replays a seek the activity stored earlier. It reads and clears the activity's
 * pendingSeekPosition and pendingSeekStart fields, so both must be set before the player reaches
 * the ready state for the seek to apply.
 */
package app.guide;

import app.analytics.AnalyticsEvent;
import com.rentetix.hellomovie.CaptionGuideActivity;
import com.rentetix.hellomovie.moviemanager.MovieManager;
import app.tint.AppHelper;
import androidx.media3.common.Player;

public final class CaptionGuideCallback implements Player.Listener {

    public final CaptionGuideActivity activity;

    public CaptionGuideCallback(CaptionGuideActivity captionGuideActivity) {
        this.activity = captionGuideActivity;
    }

    /**
     * STATE_ENDED records the watched event, sets audioInputSet and finishes the activity. STATE_READY
     * applies a pending seek. Every other state is ignored.
     */
    @Override
    public final void onPlaybackStateChanged(int state) {
        CaptionGuideActivity captionGuideActivity = this.activity;
        if (state != Player.STATE_READY) {
            if (state == Player.STATE_ENDED) {
                MovieManager manager = MovieManager.INSTANCE;
                manager.setEvent(AppHelper.getRecognizerTitleId(), AnalyticsEvent.WatchedDatetime, "");
                AppPreferences.audioInputSet = true;
                captionGuideActivity.releaseAndFinish();
                return;
            }
            return;
        }
        // Apply a seek that was requested before the player became ready.
        Number number = captionGuideActivity.pendingSeekPosition;
        if (number != null) {
            double doubleValue = number.doubleValue();
            Number number2 = captionGuideActivity.pendingSeekStart;
            // Both fields must be non-null; if only one is set, neither is cleared and the seek
            // waits for a later ready callback.
            if (number2 != null) {
                double doubleValue2 = number2.doubleValue();
                // Clearing before syncPlaybackPosition means a later ready transition does not
                // repeat the same seek.
                captionGuideActivity.pendingSeekPosition = null;
                captionGuideActivity.pendingSeekStart = null;
                captionGuideActivity.syncPlaybackPosition(doubleValue, doubleValue2);
            }
        }
    }
}
