/*
 * Bridges caption-guide events to the activity's UI thread. loadCaptionFile turns a caption name
 * into a .dat path under the activity's content folder and hands it to a DispatchTask on the UI
 * thread. For "end" in any letter case it instead records a watched event and finishes the guide.
 * As a flow collector, emit chooses by kind which task to post, and each branch returns Unit
 * without suspending.
 */
package app.guide;

import com.rentetix.hellomovie.CaptionGuideActivity;
import com.rentetix.hellomovie.moviemanager.MovieManager;

import java.util.Locale;

import app.analytics.AnalyticsEvent;
import app.core.DispatchTask;
import app.tint.AppHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

public final class CaptionFileCallback implements FlowCollector {
    /**
     * Chosen once at construction. It selects the branch emit takes: kinds 0, 1 and 2 expect
     * Boolean values, and any other kind expects a Number.
     */
    public final int kind;
    public final CaptionGuideActivity activity;

    public CaptionFileCallback(CaptionGuideActivity captionGuideActivity, int i) {
        this.kind = i;
        this.activity = captionGuideActivity;
    }

    /** Resolves a caption name to its .dat file path; "end" finishes the guide instead. */
    public void loadCaptionFile(String str) {
        // Stays null when str is null, so a null name still posts a DispatchTask, with a null
        // path.
        String path = null;
        if (str != null) {
            Locale locale = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
            // Lowercasing with Locale.ROOT keeps the "end" test independent of the device
            // language, so "END" and "End" also finish the guide.
            String lowerCase = str.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            if (lowerCase.equals("end")) {
                MovieManager movieManager = MovieManager.INSTANCE;
                AppPreferences.lock.getClass();
                // The event is recorded and the audio-input flag is set before releaseAndFinish,
                // and the return skips posting any DispatchTask.
                movieManager.setEvent(AppHelper.getRecognizerTitleId(), AnalyticsEvent.WatchedDatetime, "");
                AppPreferences.audioInputSet = true;
                this.activity.releaseAndFinish();
                return;
            }
            CaptionGuideActivity captionGuideActivity = this.activity;
            String folderPath = captionGuideActivity.contentFolderPath;
            if (folderPath != null) {
                // Plain concatenation, so the folder path must end with its own separator: folder
                // "/data/c/" and name "intro" give "/data/c/intro.dat".
                path = folderPath + str + ".dat";
            } else {
                // An unset contentFolderPath raises an uninitialized-property exception, so a
                // non-null name may only arrive after the activity assigns it.
                Intrinsics.throwUninitializedPropertyAccessException("contentFolderPath");
                throw null;
            }
        }
        this.activity.runOnUiThread(new DispatchTask(path, 4, this.activity));
    }

    @Override // FlowCollector
    public Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // The Boolean casts throw ClassCastException for other value types. The cast result is
        // never read, so for kinds 0 to 2 only the arrival of an emission triggers the task.
        Boolean value = null;
        switch (this.kind) {
            case 0: {
                value = (Boolean) obj;
                this.activity.runOnUiThread(new GuideUpdateTask(this.activity, 1));
                break;
            }
            case 1: {
                value = (Boolean) obj;
                this.activity.runOnUiThread(new GuideUpdateTask(this.activity, 3));
                break;
            }
            case 2: {
                value = (Boolean) obj;
                this.activity.runOnUiThread(new ContactRecordTask(1));
                break;
            }
            default:
                // Any other kind reads the value as a Number. GuideUpdateTask's double constructor
                // does not keep it and sets kind 6.
                double doubleValue = ((Number) obj).doubleValue();
                this.activity.runOnUiThread(new GuideUpdateTask(this.activity, doubleValue));
                break;
        }
        // Returning Unit directly means the collector never suspends, and the UI work runs later
        // on the main thread.
        return kotlin.Unit.INSTANCE;
    }
}
