/*
 * Supplies language rows to a RecyclerView. Each row shows a language name and a check icon that
 * is visible only at selectedPosition, and a tap goes through ItemClickListener kind 0 to the
 * stored listener.
 */
package app.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rentetix.hellomovie.R;
import com.rentetix.hellomovie.moviemanager.Language;

import java.util.List;

import app.core.KeysetValueHolder;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageAdapter extends RecyclerView.Adapter {
    public final KeysetValueHolder listener;
    public final List<Language> languages;
    /**
     * -1 matches no row because positions start at 0, so no check is shown until a real position
     * is assigned.
     */
    public int selectedPosition = -1;

    public LanguageAdapter(List<Language> list, KeysetValueHolder keysetValueHolder) {
        this.languages = list;
        this.listener = keysetValueHolder;
    }

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        return this.languages.size();
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final LanguageViewHolder languageViewHolder = (LanguageViewHolder) viewHolder;
        ImageView imageView = languageViewHolder.checkIcon;
        languageViewHolder.label.setText(this.languages.get(i).getLangName());
        if (i == this.selectedPosition) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, so unchecked rows keep the icon's space and the labels stay
            // aligned.
            imageView.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on every bind, replacing the one left from the view's previous row
        // when the view is recycled.
        languageViewHolder.itemView.setOnClickListener(new ItemClickListener(this, languageViewHolder, 0));
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself. The parent is still
        // passed so the layout params are resolved against it.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_language, viewGroup, false);
        Intrinsics.checkNotNull(inflate);
        return new LanguageViewHolder(inflate);
    }
}
