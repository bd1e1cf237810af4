/*
 * Forwards download events to static GuideTopActivity handlers, passing along a shared ObjectRef.
 * Errors and success go to handleDownloadResult, and progress goes to updateProgress as a whole
 * percent. Both mode values take identical paths, and the first int argument of every event is not
 * read.
 */
package app.guide;

import com.rentetix.hellomovie.GuideTopActivity;
import com.rentetix.hellomovie.moviemanager.DownloadCallback;
import kotlin.jvm.internal.Intrinsics;

public final class MovieDownloadCallback implements DownloadCallback {
    public final GuideTopActivity activity;
    public final kotlin.jvm.internal.Ref.ObjectRef holder;
    public final int mode;
    public final String progressLabel;
    public final String title;

    public MovieDownloadCallback(kotlin.jvm.internal.Ref.ObjectRef objectRef, GuideTopActivity guideTopActivity, String str, String str2, int i) {
        this.mode = i;
        this.holder = objectRef;
        this.activity = guideTopActivity;
        this.title = str;
        this.progressLabel = str2;
    }

    @Override
    public final void downloadError(int i, int i2, String str) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(str, "errMsg");
                // The Pair holds the title and whether the second error code equals 9999.
                // handleDownloadResult receives it with success set to false.
                kotlin.Pair encodedEntry = new kotlin.Pair(this.title, Boolean.valueOf(i2 == 9999));
                GuideTopActivity.handleDownloadResult(this.holder, this.activity, false, encodedEntry);
                return;
            default:
                Intrinsics.checkNotNullParameter(str, "errMsg");
                kotlin.Pair encodedEntry2 = new kotlin.Pair(this.title, Boolean.valueOf(i2 == 9999));
                GuideTopActivity.handleDownloadResult(this.holder, this.activity, false, encodedEntry2);
                return;
        }
    }

    @Override
    public final void downloadProgress(int i, long j, long j2) {
        switch (this.mode) {
            case 0:
                // The percent is done over total times 100, truncated: 512 of 2048 gives 25. With
                // a total of 0, the float division gives NaN or Infinity, which the int cast turns
                // into 0 or Integer.MAX_VALUE.
                GuideTopActivity.updateProgress(this.holder, this.progressLabel, (int) ((((float) j) / ((float) j2)) * 100.0f));
                return;
            default:
                GuideTopActivity.updateProgress(this.holder, this.progressLabel, (int) ((((float) j) / ((float) j2)) * 100.0f));
                return;
        }
    }

    @Override
    public final void downloadSuccess(int i, String str) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(str, "filepath");
                // Success passes null in place of the error Pair. The file path is checked for
                // null but not forwarded.
                GuideTopActivity.handleDownloadResult(this.holder, this.activity, true, null);
                return;
            default:
                Intrinsics.checkNotNullParameter(str, "filepath");
                GuideTopActivity.handleDownloadResult(this.holder, this.activity, true, null);
                return;
        }
    }
}
