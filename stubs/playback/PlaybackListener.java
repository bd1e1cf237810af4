// R8's name for androidx.media3.common.Player.Listener, whose onPlaybackStateChanged the recovered code calls
// onPlaybackState.
package playback;

import androidx.media3.common.Player;

public interface PlaybackListener extends Player.Listener {
    void onPlaybackState(int state);

    @Override
    default void onPlaybackStateChanged(int playbackState) {
        onPlaybackState(playbackState);
    }
}
