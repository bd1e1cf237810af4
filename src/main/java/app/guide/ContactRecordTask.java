/*
 * Records that the user has been contacted by setting the stored contacted flag and sending a
 * ContactedDatetime event with an empty value for the current recognizer title. Ids 0 and 1 run
 * the same steps; any other id does nothing.
 */
package app.guide;

import com.rentetix.hellomovie.AudioGuideActivity;
import com.rentetix.hellomovie.CaptionGuideActivity;
import com.rentetix.hellomovie.moviemanager.MovieManager;

import app.analytics.AnalyticsEvent;
import app.tint.AppHelper;

public final class ContactRecordTask implements Runnable {

    public final int taskId;

    public ContactRecordTask(int taskId) {
        this.taskId = taskId;
    }

    private final void doNothing() {}

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                // The flag is set before the event call, so it holds even if sending the event
                // throws.
                AppPreferences.setContacted(true);
                MovieManager.INSTANCE.setEvent(
                        AppHelper.getRecognizerTitleId(),
                        AnalyticsEvent.ContactedDatetime,
                        "");
                return;
            case 1:
                AppPreferences.setContacted(true);
                MovieManager.INSTANCE.setEvent(
                        AppHelper.getRecognizerTitleId(),
                        AnalyticsEvent.ContactedDatetime,
                        "");
                return;
            default:
                return;
        }
    }
}
