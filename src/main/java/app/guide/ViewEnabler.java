package app.guide;

import android.widget.ImageButton;

import app.binding.MainBinding;
import checks.NullChecks;
import com.rentetix.hellomovie.MainActivity;
import app.core.PlayerSession;
import player.PlaybackController;
import player.PlayerCore;
import player.StateChangeEvent;
import util.VersionHolder;

/**
 * Runnable whose action depends on kind. Kind 0 needs a MainActivity target, and any other kind
 * needs a PlayerSession target.
 */
public final class ViewEnabler implements Runnable {

    public final int kind;

    public final Object target;

    public final boolean flag;

    public ViewEnabler(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        boolean flag = this.flag;
        Object target = this.target;
        switch (kind) {
            // Both buttons follow the flag together: disabled while it is true, enabled when it is
            // false. The binding must already exist.
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                MainBinding mainBinding = mainActivity.binding;
                if (mainBinding != null) {
                    ImageButton imageButton = (ImageButton) mainBinding.button1;
                    boolean enabled = true;
                    imageButton.setEnabled(!flag);
                    MainBinding mainBinding2 = mainActivity.binding;
                    if (mainBinding2 != null) {
                        ImageButton imageButton2 = (ImageButton) mainBinding2.button2;
                        if (flag) {
                            enabled = false;
                        }
                        imageButton2.setEnabled(enabled);
                        return;
                    }
                    NullChecks.fail("binding");
                    throw null;
                }
                NullChecks.fail("binding");
                throw null;
            default:
                PlayerSession playerSession = (PlayerSession) target;
                PlaybackController playbackController = playerSession.controller;
                int version = VersionHolder.version;
                PlayerCore core = playbackController.core;
                // The field is written and event 23 sent only on a real change, so repeating the
                // same flag notifies no listener.
                if (core.playWhenReady != flag) {
                    core.playWhenReady = flag;
                    core.listeners.sendEvent(23, new StateChangeEvent(flag, 1));
                    return;
                }
                return;
        }
    }
}
