// Stand-in for androidx.media3.common.Player (Media3, not served): only the members this app calls.
package androidx.media3.common;

import android.view.SurfaceView;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int PLAYBACK_SUPPRESSION_REASON_NONE = 0;

    interface Listener {
        default void onPlaybackStateChanged(int playbackState) {
        }

        default void onPlayerError(PlaybackException error) {
        }
    }

    void addListener(Listener listener);

    void removeListener(Listener listener);

    void setMediaItem(MediaItem mediaItem);

    void prepare();

    void play();

    void pause();

    void setPlayWhenReady(boolean playWhenReady);

    void stop();

    void seekTo(long positionMs);

    int getPlaybackState();

    boolean getPlayWhenReady();

    int getPlaybackSuppressionReason();

    long getCurrentPosition();

    void setVideoSurfaceView(SurfaceView surfaceView);

    void clearVideoSurfaceView(SurfaceView surfaceView);

    void release();
}
