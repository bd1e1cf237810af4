package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of two layouts: the audio guide screen (activity_audio_guide) and the movie list
 * (activity_movie_list). Each constructor fills only the fields of its layout.
 */
public final class AudioGuideBinding {
    public final ConstraintLayout root;
    public final Button actionButton;

    public ConstraintLayout rootLayout;
    public TextView statusText;
    public ConstraintLayout darkLayout;
    public ConstraintLayout bottomLayout;
    public TextView noticeText;

    public TextView emptyView;
    public RecyclerView recyclerView;
    public TextView titleView;
    public EditText searchInput;

    public AudioGuideBinding(ConstraintLayout root, Button actionButton, TextView statusText, ConstraintLayout darkLayout, ConstraintLayout rootLayout, ConstraintLayout bottomLayout, TextView noticeText) {
        this.root = root;
        this.actionButton = actionButton;
        this.statusText = statusText;
        this.darkLayout = darkLayout;
        this.rootLayout = rootLayout;
        this.bottomLayout = bottomLayout;
        this.noticeText = noticeText;
    }

    public AudioGuideBinding(ConstraintLayout root, ConstraintLayout rootLayout, Button actionButton, TextView emptyView, RecyclerView recyclerView, TextView titleView, EditText searchInput) {
        this.root = root;
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.searchInput = searchInput;
    }
}
