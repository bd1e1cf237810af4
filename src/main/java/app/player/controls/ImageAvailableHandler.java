/*
 * Proxy invocation handler that acts only when the invoked method is named onImageAvailable,
 * posting a DispatchTask built from the PlayerView, 11 and the bitmap; every call returns null.
 */
package app.player.controls;

import android.graphics.Bitmap;

import androidx.media3.ui.PlayerView;

import app.core.DispatchTask;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ImageAvailableHandler implements InvocationHandler {

    public final PlayerView playerView;

    public ImageAvailableHandler(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        int i = PlayerView.U;
        if (method.getName().equals("onImageAvailable")) {
            // The bitmap is the second argument; index 0 is not read.
            Bitmap bitmap = (Bitmap) args[1];
            PlayerView view = this.playerView;
            view.C.post(new DispatchTask(view, 11, bitmap));
        }
        return null;
    }
}
