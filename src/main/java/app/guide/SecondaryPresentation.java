/*
 * Inflates one of two layouts onto a secondary display and checks that every required child view
 * is present before showing it. Each branch looks the views up one at a time and keeps the id of
 * the current lookup in id. The first missing view ends the chain, and its resource name goes into
 * a NullPointerException. Only when every lookup succeeds does the branch build binding and set
 * the root as content, so a caller reading binding after onCreate finds either complete views or
 * an exception.
 */
package app.guide;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.media3.ui.PlayerView;

import app.binding.PresentationBinding;
import com.rentetix.hellomovie.R;
import androidx.viewbinding.ViewBindings;

/**
 * Presentation for a second display. Kind 0 binds the player layout and any other kind the title
 * layout into PresentationBinding. binding stays null until onCreate runs.
 */
public final class SecondaryPresentation extends Presentation {

    /**
     * Written once per successful onCreate; holds the root and the views the chosen branch kept.
     */
    public PresentationBinding binding;

    public final int kind;

    public SecondaryPresentation(Context context, Display display, int kind) {
        super(context, display);
        this.kind = kind;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        switch (this.kind) {
            case 0: {
                super.onCreate(bundle);
                // Inflated without a parent and not attached; setContentView attaches the root
                // only after every view is found.
                View root = getLayoutInflater().inflate(R.layout.support_multidex_preinstalled_nativelib_list_wrapper, null, false);
                // id is advanced before each lookup, so if that lookup returns null the thrown
                // message names exactly that view.
                int id = R.id.bannerContainer;
                View bannerContainer = ViewBindings.findChildViewById(root, R.id.bannerContainer);
                if (bannerContainer != null) {
                    id = R.id.imageContainer;
                    ImageView imageContainer = (ImageView) ViewBindings.findChildViewById(root, R.id.imageContainer);
                    if (imageContainer != null) {
                        id = R.id.imageContainer_overlay;
                        View imageOverlay = ViewBindings.findChildViewById(root, R.id.imageContainer_overlay);
                        if (imageOverlay != null) {
                            id = R.id.secondaryBottomPadding;
                            Guideline bottomPadding = (Guideline) ViewBindings.findChildViewById(root, R.id.secondaryBottomPadding);
                            if (bottomPadding != null) {
                                id = R.id.secondaryEndPadding;
                                Guideline endPadding = (Guideline) ViewBindings.findChildViewById(root, R.id.secondaryEndPadding);
                                if (endPadding != null) {
                                    id = R.id.secondaryStartPadding;
                                    Guideline startPadding = (Guideline) ViewBindings.findChildViewById(root, R.id.secondaryStartPadding);
                                    if (startPadding != null) {
                                        id = R.id.secondaryTopPadding;
                                        Guideline topPadding = (Guideline) ViewBindings.findChildViewById(root, R.id.secondaryTopPadding);
                                        if (topPadding != null) {
                                            id = R.id.secondaryVideo;
                                            PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(root, R.id.secondaryVideo);
                                            if (playerView != null) {
                                                // The root itself must be a ConstraintLayout; any
                                                // other root type fails here with
                                                // ClassCastException.
                                                ConstraintLayout layout = (ConstraintLayout) root;
                                                // Every view found is passed in, including the
                                                // overlay and all four guidelines.
                                                this.binding = new PresentationBinding(layout, bannerContainer, imageContainer, imageOverlay, bottomPadding, endPadding, startPadding, topPadding, playerView);
                                                setContentView(layout);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when any lookup returned null; getResourceName gives the full name
                // ending in id/secondaryVideo if, for example, the player view is the one missing.
                String resourceName = root.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            default: {
                super.onCreate(bundle);
                View root = getLayoutInflater().inflate(R.layout.telltions, null, false);
                int id = R.id.commandListHeader;
                // The header, indicator and stub layout are only checked for presence; of the
                // children looked up, only the title is kept in the binding.
                if (((TextView) ViewBindings.findChildViewById(root, R.id.commandListHeader)) != null) {
                    id = R.id.commandListTitle;
                    TextView title = (TextView) ViewBindings.findChildViewById(root, R.id.commandListTitle);
                    if (title != null) {
                        id = R.id.fastScrollItemIndicator;
                        if (((TextView) ViewBindings.findChildViewById(root, R.id.fastScrollItemIndicator)) != null) {
                            id = R.id.fastScrollStubLayout;
                            if (((ConstraintLayout) ViewBindings.findChildViewById(root, R.id.fastScrollStubLayout)) != null) {
                                ConstraintLayout layout = (ConstraintLayout) root;
                                this.binding = new PresentationBinding(layout, title);
                                setContentView(layout);
                                return;
                            }
                        }
                    }
                }
                String resourceName = root.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
    }
}
