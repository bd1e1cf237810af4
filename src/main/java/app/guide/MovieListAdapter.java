/*
 * RecyclerView adapter that shows a list of Movie objects in MovieViewHolder rows. On bind, a
 * movie whose image needs no download is decoded from its file once and cached in imageBitmaps.
 * Otherwise MovieManager downloads it with a DownloadImageCallback, whose success calls
 * notifyItemChanged and so triggers a fresh bind. listType decides whether a content-type label is
 * shown and how the release-date text is chosen, and every bind sets an ItemClickListener on the
 * row.
 */
package app.guide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentetix.hellomovie.TopApplication;
import com.rentetix.hellomovie.moviemanager.ContentType;
import com.rentetix.hellomovie.moviemanager.DownloadCallback;
import com.rentetix.hellomovie.moviemanager.Movie;
import com.rentetix.hellomovie.moviemanager.MovieManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import app.context.AppContextHolder;
import androidx.recyclerview.widget.RecyclerView;

public final class MovieListAdapter extends RecyclerView.Adapter {
    public final List movies;

    // Decoded thumbnails keyed by title id
    public final LinkedHashMap imageBitmaps;
    public final app.core.KeysetValueHolder listener;
    public final MovieListType listType;
    /**
     * One formatter per adapter, used while binding on the UI thread; SimpleDateFormat is not
     * thread-safe, so it must not be shared across threads. It formats in the device's default
     * time zone.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN);

    public MovieListAdapter(List list, MovieListType type, app.core.KeysetValueHolder listener) {
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(type, "listType");
        this.movies = list;
        this.listType = type;
        this.listener = listener;
        this.imageBitmaps = new LinkedHashMap();
    }

    @Override
    public final int getItemCount() {
        return this.movies.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final MovieViewHolder holder = (MovieViewHolder) viewHolder;
        final TextView textView = holder.releaseDateView;
        TextView title = holder.titleView;
        ImageView thumbnail = holder.thumbnail;
        TextView typeLabel = holder.typeLabel;

        List list = this.movies;
        Movie movie = (Movie) list.get(position);

        if (!movie.getNeedDownloadImage()) {
            Integer movieId = movie.getTitleId();
            LinkedHashMap cacheMap = this.imageBitmaps;
            // A null entry means either the file was never decoded or decodeFile returned null for
            // it. In the latter case null is stored, so decoding is tried again on the next bind.
            if (cacheMap.get(movieId) == null) {
                Bitmap bitmap = BitmapFactory.decodeFile(movie.getImageFilePath());
                cacheMap.put(movie.getTitleId(), bitmap);
            }
            Bitmap cachedBitmap = (Bitmap) cacheMap.get(movie.getTitleId());
            thumbnail.setImageBitmap(cachedBitmap);
        } else {
            // This image stays until the download finishes. Every bind of a row that still needs
            // its image issues another downloadImage call.
            thumbnail.setImageResource(2131689509);

            MovieManager manager = MovieManager.INSTANCE;
            TopApplication app = TopApplication.instance;
            Context context = AppContextHolder.getContext();
            DownloadCallback callback = new DownloadImageCallback(this, holder);

            manager.downloadImage(context, movie.getTitleId(), callback);
        }

        title.setText(movie.getName());
        title.setContentDescription(movie.getFurigana());

        MovieListType type = this.listType;
        // ComingSoon rows label the content type; any ContentType other than VOICEGUIDE and
        // SUBTITLE throws NoWhenBranchMatchedException.
        if (type == MovieListType.ComingSoon) {
            ContentType contentType = movie.getContentType();
            String typeText;
            switch (contentType) {
                case VOICEGUIDE:
                    TopApplication vgApp = TopApplication.instance;
                    Context vgCtx = AppContextHolder.getContext();
                    typeText = vgCtx.getResources().getString(2131886113);
                    break;
                case SUBTITLE:
                    TopApplication subApp = TopApplication.instance;
                    Context subCtx = AppContextHolder.getContext();
                    typeText = subCtx.getResources().getString(2131886141);
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
            typeLabel.setText(typeText);
            typeLabel.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so rows keep the same layout in
            // every list type.
            typeLabel.setVisibility(View.INVISIBLE);
        }

        SimpleDateFormat format = this.dateFormat;

        if (type == MovieListType.ComingSoon) {
            long timeMillis = movie.getTimeMovieStart();
            // ComingSoon rows always use the 2131886493 string, even when the start time has
            // already passed.
            String formatted = format.format(new Date(timeMillis * 1000));
            Object[] formatArgs = new Object[]{formatted};
            TopApplication app4 = TopApplication.instance;
            Context ctx4 = AppContextHolder.getContext();
            String releaseText = ctx4.getResources().getString(2131886493, formatArgs);
            textView.setText(releaseText);
        } else {
            // Start time is in seconds
            long releaseTimeMs = movie.getTimeMovieStart() * 1000;
            Date releaseDate = new Date(releaseTimeMs);
            String formatted = format.format(releaseDate);
            long nowMs = new Date().getTime();
            long posterMs = movie.getTimeMovieStart() * 1000;
            // A start strictly later than now uses the same string as ComingSoon; equal or earlier
            // uses 2131886235. The start is in seconds, so a start of 90 is compared as 90000 ms.
            if (posterMs > nowMs) {
                Object[] futuredate = new Object[]{formatted};
                TopApplication app = TopApplication.instance;
                Context ctx = AppContextHolder.getContext();
                String text = ctx.getResources().getString(2131886493, futuredate);
                textView.setText(text);
            } else {
                Object[] pastDate = new Object[]{formatted};
                TopApplication app = TopApplication.instance;
                Context ctx = AppContextHolder.getContext();
                String text = ctx.getResources().getString(2131886235, pastDate);
                textView.setText(text);
            }
        }

        final MovieListAdapter adapter = this;
        // A new listener is set on every bind, replacing the one left from the movie this row
        // showed before.
        holder.itemView.setOnClickListener(new ItemClickListener(adapter, holder, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params are resolved against it.
        View view = inflater.inflate(2131558474, parent, false);
        Intrinsics.checkNotNull(view);
        return new MovieViewHolder(view);
    }
}
