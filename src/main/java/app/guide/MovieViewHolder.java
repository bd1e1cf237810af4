/*
 * Holds the four views of a movie row, looked up once when the holder is created so that every
 * bind reuses them.
 */
package app.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class MovieViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final TextView titleView;
    public final TextView typeLabel;
    public final TextView releaseDateView;

    public MovieViewHolder(View view) {
        super(view);
        // Each lookup is null-checked and cast, so a layout lacking one of these ids fails here
        // with an exception rather than later during bind.
        View v1 = view.findViewById(2131362214);
        Intrinsics.checkNotNullExpressionValue(v1, "findViewById(...)");
        this.thumbnail = (ImageView) v1;
        View v2 = view.findViewById(2131362215);
        Intrinsics.checkNotNullExpressionValue(v2, "findViewById(...)");
        this.titleView = (TextView) v2;
        View v3 = view.findViewById(2131362216);
        Intrinsics.checkNotNullExpressionValue(v3, "findViewById(...)");
        this.typeLabel = (TextView) v3;
        View v4 = view.findViewById(2131362210);
        Intrinsics.checkNotNullExpressionValue(v4, "findViewById(...)");
        this.releaseDateView = (TextView) v4;
    }
}
