// Stand-in for androidx.media3.exoplayer.ExoPlayer (Media3, not served): the built player hands playback on to
// android.media.MediaPlayer.
package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.common.Player;

public interface ExoPlayer extends Player {
    final class Builder {
        private final Context context;
        private boolean built;

        public Builder(Context context) {
            this.context = context;
        }

        public ExoPlayer build() {
            if (built) {
                throw new IllegalStateException();
            }
            built = true;
            return new MediaPlayerExoPlayer(context);
        }
    }
}
