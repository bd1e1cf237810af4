package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.media3.ui.PlayerView;

/**
 * View binding of the second-display presentation: the caption layout (kind 0) mirrors the caption screen's caption
 * box, the title layout (kind 1) shows the movie title during the guide top screen. Each constructor fills only the
 * fields of its layout.
 */
public final class PresentationBinding {
    public final ConstraintLayout root;
    public View captionPlaceholder;
    public ImageView captionImage;
    public View brightnessOverlay;
    public Guideline guideLineBottom;
    public Guideline guideLineEnd;
    public Guideline guideLineStart;
    public Guideline guideLineTop;
    public PlayerView playerView;
    public TextView titleText;

    public PresentationBinding(ConstraintLayout root, View captionPlaceholder, ImageView captionImage,
            View brightnessOverlay, Guideline guideLineBottom, Guideline guideLineEnd, Guideline guideLineStart,
            Guideline guideLineTop, PlayerView playerView) {
        this.root = root;
        this.captionPlaceholder = captionPlaceholder;
        this.captionImage = captionImage;
        this.brightnessOverlay = brightnessOverlay;
        this.guideLineBottom = guideLineBottom;
        this.guideLineEnd = guideLineEnd;
        this.guideLineStart = guideLineStart;
        this.guideLineTop = guideLineTop;
        this.playerView = playerView;
    }

    public PresentationBinding(ConstraintLayout root, TextView titleText) {
        this.root = root;
        this.titleText = titleText;
    }
}
