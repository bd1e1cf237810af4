/*
 * Holds untyped references that serve two roles. The first constructor stores the views of a
 * player layout: controls, thumbnail, overlay, guidelines and the player view. The no-arg
 * constructor fills the same fields with non-view objects: Capacity(3) instances, a default
 * StartPolicy, a SessionState over a StoreBridge and a new SessionStore, and the default
 * RetryDecider. The two setters later swap sessionState and playerState.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.media3.ui.PlayerView;

import app.retry.RetryDecider;
import app.retry.RetryDeciders;

import bridge.StoreBridge;

import checks.NullChecks;

import models.Capacity;
import models.StartPolicy;

import sessions.SessionState;
import sessions.SessionStore;

public final class PlayerViews {
    public final Object controls;
    public final Object overlay;
    public final Object thumbnail;
    public final Object topGuideline;
    /**
     * The last four fields are mutable so the setters below can replace them. The first four are
     * fixed once a constructor has run.
     */
    public Object startGuideline;
    public Object sessionState;
    public Object playerState;
    public Object endGuideline;

    /** Creates the bindings for the player layout. */
    public PlayerViews(
            ConstraintLayout root,
            View controls,
            ImageView thumbnail,
            View overlay,
            Guideline topGuideline,
            Guideline startGuideline,
            Guideline endGuideline,
            Guideline sessionState,
            PlayerView playerState) {
        // Each view goes into the field of the same name, except that the sessionState guideline
        // lands in sessionState and the PlayerView in playerState.
        this.controls = controls;
        this.thumbnail = thumbnail;
        this.overlay = overlay;
        this.topGuideline = topGuideline;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.sessionState = sessionState;
        this.playerState = playerState;
    }

    public PlayerViews() {
        // Each final field gets its own Capacity(3) instance rather than one shared object.
        this.controls = new Capacity(3);
        this.overlay = new Capacity(3);
        this.thumbnail = new Capacity(3);
        this.topGuideline = new Capacity(3);

        this.startGuideline = StartPolicy.DEFAULT;
        this.sessionState = new SessionState(new StoreBridge(new SessionStore()));
        this.playerState = RetryDeciders.DEFAULT;
    }

    public final void setPlayerState(RetryDecider playerState) {
        // Null is rejected before the decider set by the no-arg constructor is replaced.
        NullChecks.requireParam("<set-?>", playerState);
        this.playerState = playerState;
    }

    public final void setSessionState(SessionState sessionState) {
        // Null is rejected, so sessionState only ever moves from one non-null SessionState to
        // another through this setter.
        NullChecks.requireParam("<set-?>", sessionState);
        this.sessionState = sessionState;
    }
}
