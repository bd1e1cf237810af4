// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): the listener events ExoPlayerImpl sends:
// kind 4 a playback state change, kind 9 the error of a release that timed out.
package events;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

public final class PlayerEvent {
    public final int kind;
    public final int value;

    public PlayerEvent(int kind) {
        this(kind, 0);
    }

    public PlayerEvent(int kind, int value) {
        this.kind = kind;
        this.value = value;
    }

    public void invoke(Player.Listener listener) {
        switch (kind) {
            case 4:
                listener.onPlaybackStateChanged(value);
                return;
            case 9:
                listener.onPlayerError(new PlaybackException("Player release timed out."));
                return;
            default:
                return;
        }
    }
}
