/*
 * MovieManager download callback tied to one adapter row: failures and progress are ignored, and a
 * success asks the adapter to rebind that row.
 */
package app.guide;

import com.rentetix.hellomovie.moviemanager.DownloadCallback;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadImageCallback implements DownloadCallback {
    public final MovieListAdapter adapter;
    public final MovieViewHolder holder;

    public DownloadImageCallback(MovieListAdapter adapter, MovieViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void downloadError(int i, int i2, String str) {
        // Only the message's nullness is checked and the error is otherwise dropped, so the row
        // keeps whatever image was set at bind time.
        Intrinsics.checkNotNullParameter(str, "errMsg");
    }

    @Override
    public void downloadProgress(int i, long j, long j2) {
    }

    // Refreshes the holder's row once its image is downloaded
    @Override
    public void downloadSuccess(int i, String str) {
        Intrinsics.checkNotNullParameter(str, "filepath");
        // The position is read when the download completes rather than when it was requested, so
        // the current row is refreshed even if the list shifted in between.
        int position = this.holder.getAdapterPosition();
        this.adapter.notifyItemChanged(position);
    }
}
