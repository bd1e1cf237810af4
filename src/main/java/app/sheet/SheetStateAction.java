/*
 * Serves two roles depending on the caller: perform moves a SideSheetBehavior to the state held in
 * value, and accept forwards value to a PlaybackListener. For perform, target must be the side
 * sheet behavior. For accept, target is an AppStateHolder when kind is 1 and a BindTarget
 * otherwise.
 */
package app.sheet;

import actions.ActionListener;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import app.compat.ViewTagStore;

import playback.BindTarget;
import playback.PlaybackListener;
import playback.PlayerState;

import player.AppStateHolder;

import state.StateRunnable;

import text.StringFormatter;

import util.ResultListener;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

public final class SheetStateAction implements ActionListener, ResultListener {

    public final int kind;

    public final Object target;

    public final int value;

    public SheetStateAction(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public boolean perform(View view) {
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
        int state = this.value;
        // States 1 and 2 are rejected; value 2, for example, throws with the message
        // STATE_SETTLING should not be set externally.
        if (state == 1 || state == 2) {
            throw new IllegalArgumentException(StringFormatter.appendAll(new StringBuilder("STATE_"), state == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
        }
        Reference viewRef = sideSheetBehavior.p;
        // With no sheet view yet, r receives the state directly.
        if (viewRef == null || viewRef.get() == null) {
            sideSheetBehavior.r(state);
        } else {
            View sheetView = (View) sideSheetBehavior.p.get();
            StateRunnable stateRunnable = new StateRunnable(state, 1, sideSheetBehavior);
            ViewParent parent = sheetView.getParent();
            // Wait for a pending layout pass before changing the state.
            if (parent != null && parent.isLayoutRequested()) {
                WeakHashMap tagMap = ViewTagStore.tagMap;
                // Posting needs an attached view; a detached view gets the change at once even
                // while a layout is pending.
                if (sheetView.isAttachedToWindow()) {
                    sheetView.post(stateRunnable);
                    return true;
                }
            }
            stateRunnable.run();
        }
        return true;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 1:
                AppStateHolder appStateHolder = (AppStateHolder) this.target;
                PlaybackListener listener = (PlaybackListener) obj;
                PlayerState playerState = appStateHolder.playerState;
                // Kind 1 passes only value to onValueChanged.
                listener.onValueChanged(this.value);
                return;
            default:
                ((PlaybackListener) obj).bind((BindTarget) this.target, this.value);
                return;
        }
    }
}
