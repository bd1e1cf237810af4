/*
 * Caches the check icon and the language label of one language row, so binding does not search the
 * view tree again.
 */
package app.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentetix.hellomovie.R;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView checkIcon;
    public final TextView label;

    public LanguageViewHolder(View view) {
        super(view);
        // A missing id makes the null check throw, and a view of another type makes the cast
        // throw, so item_language must contain both ids with these view types.
        View checkView = view.findViewById(R.id.imageViewCheck);
        Intrinsics.checkNotNullExpressionValue(checkView, "findViewById(...)");
        this.checkIcon = (ImageView) checkView;
        View labelView = view.findViewById(R.id.textViewLanguage);
        Intrinsics.checkNotNullExpressionValue(labelView, "findViewById(...)");
        this.label = (TextView) labelView;
    }
}
