package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.media3.ui.PlayerView;

/**
 * View binding of the caption screen (activity_caption_guide).
 */
public final class CaptionGuideBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout navigationHint;
    public final View brightnessOverlay;
    public final ImageButton brightnessMinusButton;
    public final ImageButton brightnessPlusButton;
    public final TextView brightnessValue;
    public final Button button;
    public final ConstraintLayout navigationArea;
    public final ImageView captionImage;
    public final View captionPlaceholder;
    public final Guideline guideLineBottom;
    public final Guideline guideLineEnd;
    public final Guideline guideLineStart;
    public final Guideline guideLineTop;
    public final ConstraintLayout touchArea;
    public final PlayerView playerView;
    public final ImageButton positionDownButton;
    public final ImageButton positionUpButton;
    public final TextView positionValue;
    public final ConstraintLayout rootLayout;
    public final ImageButton sizeMinusButton;
    public final ImageButton sizePlusButton;
    public final TextView sizeValue;

    public CaptionGuideBinding(ConstraintLayout root, ConstraintLayout navigationHint, View brightnessOverlay,
            ImageButton brightnessMinusButton, ImageButton brightnessPlusButton, TextView brightnessValue, Button button,
            ConstraintLayout navigationArea, ImageView captionImage, View captionPlaceholder, Guideline guideLineBottom,
            Guideline guideLineEnd, Guideline guideLineStart, Guideline guideLineTop, ConstraintLayout touchArea,
            PlayerView playerView, ImageButton positionDownButton, ImageButton positionUpButton, TextView positionValue,
            ConstraintLayout rootLayout, ImageButton sizeMinusButton, ImageButton sizePlusButton, TextView sizeValue) {
        this.root = root;
        this.navigationHint = navigationHint;
        this.brightnessOverlay = brightnessOverlay;
        this.brightnessMinusButton = brightnessMinusButton;
        this.brightnessPlusButton = brightnessPlusButton;
        this.brightnessValue = brightnessValue;
        this.button = button;
        this.navigationArea = navigationArea;
        this.captionImage = captionImage;
        this.captionPlaceholder = captionPlaceholder;
        this.guideLineBottom = guideLineBottom;
        this.guideLineEnd = guideLineEnd;
        this.guideLineStart = guideLineStart;
        this.guideLineTop = guideLineTop;
        this.touchArea = touchArea;
        this.playerView = playerView;
        this.positionDownButton = positionDownButton;
        this.positionUpButton = positionUpButton;
        this.positionValue = positionValue;
        this.rootLayout = rootLayout;
        this.sizeMinusButton = sizeMinusButton;
        this.sizePlusButton = sizePlusButton;
        this.sizeValue = sizeValue;
    }
}
