/*
 * Handles row taps in the language list and the movie list, choosing adapter and holder types by
 * kind. A language tap stores the tapped locale and closes the language screen. A movie tap looks
 * up the movie by title id, then opens the guide top screen, shows a dialog for glasses subtitle
 * movies, or does nothing.
 */
package app.guide;

import android.content.Intent;
import android.view.View;

import com.rentetix.hellomovie.GuideTopActivity;
import com.rentetix.hellomovie.LanguageSettingActivity;
import com.rentetix.hellomovie.MovieListActivity;
import com.rentetix.hellomovie.R;
import com.rentetix.hellomovie.TopApplication;
import com.rentetix.hellomovie.moviemanager.Movie;
import com.rentetix.hellomovie.moviemanager.MovieManager;

import app.context.AppContextHolder;
import app.core.KeysetValueHolder;
import app.dialog.ConfirmDialogListener;
import app.features.Helpers;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Held as general RecyclerView types and cast in onClick. Kind 0 needs a LanguageAdapter with
     * a LanguageViewHolder, and any other kind needs a MovieListAdapter with a MovieViewHolder; a
     * mismatch throws ClassCastException.
     */
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ItemClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int i) {
        this.kind = i;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                LanguageAdapter languageAdapter = (LanguageAdapter) this.adapter;
                LanguageViewHolder languageViewHolder = (LanguageViewHolder) this.holder;
                final KeysetValueHolder keysetValueHolder = languageAdapter.listener;
                // The position is read when the tap happens, not when the row was bound, so the
                // locale matches the row's current place in the list.
                final String langLocale = languageAdapter.languages.get(languageViewHolder.getAdapterPosition()).getLangLocale();
                keysetValueHolder.getClass();
                Intrinsics.checkNotNullParameter(langLocale, "local");
                // The listener's target must be a LanguageSettingActivity. The locale is saved
                // before finish, so it is stored even though the screen then closes.
                final LanguageSettingActivity languageSettingActivity = (LanguageSettingActivity) keysetValueHolder.target;
                AppPreferences.setLocale(langLocale);
                languageSettingActivity.finish();
                return;
            }
            default: {
                MovieListAdapter movieListAdapter = (MovieListAdapter) this.adapter;
                MovieViewHolder movieViewHolder = (MovieViewHolder) this.holder;
                final KeysetValueHolder listener = movieListAdapter.listener;
                // The row index again comes from getAdapterPosition at tap time. Only the title id
                // is taken from the list entry, and the movie is then fetched from MovieManager.
                int movieId = ((Movie) movieListAdapter.movies.get(movieViewHolder.getAdapterPosition())).getTitleId();
                final MovieListActivity movieListActivity = (MovieListActivity) listener.target;
                MovieManager movieManager = MovieManager.INSTANCE;
                TopApplication topApplication = TopApplication.instance;
                Movie movie = movieManager.getMovie(movieId, AppContextHolder.getContext());
                // If no movie matches the id, the click ends without any action.
                if (movie != null) {
                    if (!Helpers.isGlassesSubtitleMovie(movieListActivity, movie)) {
                        MovieListType movieListType = movieListActivity.listType;
                        if (movieListType == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("listType");
                            throw null;
                        }
                        int ordinal = movieListType.ordinal();
                        // Only list types with ordinal 0 or 1 start GuideTopActivity; for other
                        // list types, tapping a non-glasses movie does nothing. Reordering
                        // MovieListType changes which lists open the guide.
                        if (ordinal == 0 || ordinal == 1) {
                            Intent intent = new Intent(movieListActivity, GuideTopActivity.class);
                            // The guide screen receives only the title id under the "movieTitleId"
                            // extra, for example 42, not the Movie object.
                            intent.putExtra("movieTitleId", movieId);
                            movieListActivity.startActivity(intent);
                            return;
                        }
                        return;
                    }
                    // Glasses subtitle movies never open the guide from here. Instead they get a
                    // dialog built from the NO_GLASSES_SUBTITLE_MOVIE strings.
                    String title = movieListActivity.getResources().getString(R.string.NO_GLASSES_SUBTITLE_MOVIE_TITLE);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    String message = movieListActivity.getResources().getString(R.string.NO_GLASSES_SUBTITLE_MOVIE_MESSAGE);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    ConfirmDialogListener.showDialog(movieListActivity, title, message, new ValueSupplier(2), null);
                    return;
                }
                return;
            }
        }
    }
}
