package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of two layouts: the main menu (activity_main) and the guide top screen
 * (activity_guide_top). Each constructor fills only the fields of its layout.
 * The main menu's button fields keep MainActivity's names, which do not say what each button
 * opens: audioButton the caption list, captionButton the voice-guide list, secondCaptionButton
 * the coming-soon list, languageButton the device tests, infoButton help and settingsButton the
 * language screen. The layout labels each button by what it opens.
 */
public final class MainBinding {
    public final ConstraintLayout root;

    public ImageButton audioButton;
    public ImageButton captionButton;
    public ImageButton secondCaptionButton;
    public ImageButton languageButton;
    public ImageButton infoButton;
    public ImageButton settingsButton;
    public ImageView helpIcon;
    public ImageView logoImage;
    public TextView languageText;
    public TextView theaterNameText;
    public TextView versionText;
    public ConstraintLayout loadingLayout;
    public ConstraintLayout mainLayout;
    public View focusButton;
    public View button1;
    public View button2;
    public View overlayView;
    public View downloadView;

    public View darkLayout;
    public View voiceGuideControls;
    public View subtitleControls;
    public Button actionButton;
    public TextView guideTypeText;
    public TextView movieTitleText;
    public TextView statusText;
    public TextView touchHintText;
    public View subtitleLayout;
    public View sessionOverlay;
    public View footerContainer;
    public ImageView guideImage;
    public View navigationBarSpacer;
    public TextView screenLockHintText;
    public View glassesSubtitleLayout;

    public MainBinding(ConstraintLayout root, ImageButton button1, ImageView helpIcon, ImageButton button2, ImageButton comingSoonButton, TextView languageText, ImageButton testingButton, ImageButton helpButton, ConstraintLayout loadingLayout, ConstraintLayout mainLayout, ImageButton languageButton, TextView theaterNameText, ImageView logoImage, TextView versionText) {
        this.root = root;
        this.audioButton = button1;
        this.focusButton = button1;
        this.button1 = button1;
        this.helpIcon = helpIcon;
        this.captionButton = button2;
        this.button2 = button2;
        this.secondCaptionButton = comingSoonButton;
        this.languageText = languageText;
        this.languageButton = testingButton;
        this.infoButton = helpButton;
        this.loadingLayout = loadingLayout;
        this.overlayView = loadingLayout;
        this.downloadView = loadingLayout;
        this.mainLayout = mainLayout;
        this.settingsButton = languageButton;
        this.theaterNameText = theaterNameText;
        this.logoImage = logoImage;
        this.versionText = versionText;
    }

    public MainBinding(ConstraintLayout root, ConstraintLayout darkLayout, Button actionButton, TextView guideTypeText, TextView movieTitleText, TextView statusText, TextView touchHintText, ConstraintLayout subtitleLayout, ConstraintLayout sessionOverlay, ConstraintLayout footerContainer, ImageView guideImage, ConstraintLayout navigationBarSpacer, TextView screenLockHintText, ConstraintLayout glassesSubtitleLayout) {
        this.root = root;
        this.darkLayout = darkLayout;
        this.voiceGuideControls = darkLayout;
        this.subtitleControls = darkLayout;
        this.actionButton = actionButton;
        this.guideTypeText = guideTypeText;
        this.movieTitleText = movieTitleText;
        this.statusText = statusText;
        this.touchHintText = touchHintText;
        this.subtitleLayout = subtitleLayout;
        this.sessionOverlay = sessionOverlay;
        this.footerContainer = footerContainer;
        this.guideImage = guideImage;
        this.navigationBarSpacer = navigationBarSpacer;
        this.screenLockHintText = screenLockHintText;
        this.glassesSubtitleLayout = glassesSubtitleLayout;
    }

    public View getOverlayLayout() {
        return sessionOverlay;
    }
}
