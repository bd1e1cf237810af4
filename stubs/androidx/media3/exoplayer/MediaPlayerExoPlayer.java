// Part of the ExoPlayer stand-in (Media3, not served): Player states and listener calls over android.media.MediaPlayer.
package androidx.media3.exoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

final class MediaPlayerExoPlayer implements ExoPlayer {
    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private MediaItem mediaItem;
    private boolean dataSourceSet;
    private SurfaceView surfaceView;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private long pendingSeekMs = -1L;
    private boolean released;

    MediaPlayerExoPlayer(Context context) {
        this.context = context.getApplicationContext();
        mediaPlayer.setOnPreparedListener(player -> {
            if (pendingSeekMs >= 0L) {
                player.seekTo((int) pendingSeekMs);
                pendingSeekMs = -1L;
            }
            setPlaybackState(STATE_READY);
            if (playWhenReady) {
                player.start();
            }
        });
        mediaPlayer.setOnCompletionListener(player -> setPlaybackState(STATE_ENDED));
        mediaPlayer.setOnErrorListener((player, what, extra) -> {
            setPlaybackState(STATE_IDLE);
            for (Listener listener : listeners) {
                listener.onPlayerError(new PlaybackException("MediaPlayer error " + what + "/" + extra));
            }
            return true;
        });
    }

    @Override
    public void addListener(Listener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        if (dataSourceSet) {
            mediaPlayer.reset();
            dataSourceSet = false;
        }
        this.mediaItem = mediaItem;
        setPlaybackState(STATE_IDLE);
    }

    @Override
    public void prepare() {
        if (released || mediaItem == null || playbackState != STATE_IDLE) {
            return;
        }
        try {
            mediaPlayer.setDataSource(context, mediaItem.localConfiguration.uri);
            dataSourceSet = true;
        } catch (IOException | RuntimeException e) {
            for (Listener listener : listeners) {
                listener.onPlayerError(new PlaybackException("Source error: " + e));
            }
            return;
        }
        setPlaybackState(STATE_BUFFERING);
        mediaPlayer.prepareAsync();
    }

    @Override
    public void play() {
        playWhenReady = true;
        if (playbackState == STATE_READY && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (playWhenReady) {
            play();
            return;
        }
        this.playWhenReady = false;
        if (playbackState == STATE_READY && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void stop() {
        if (dataSourceSet && !released) {
            mediaPlayer.reset();
            dataSourceSet = false;
        }
        setPlaybackState(STATE_IDLE);
    }

    @Override
    public void seekTo(long positionMs) {
        if (playbackState == STATE_READY || playbackState == STATE_ENDED) {
            mediaPlayer.seekTo((int) positionMs);
            setPlaybackState(STATE_READY);
        } else {
            pendingSeekMs = positionMs;
        }
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackSuppressionReason() {
        return PLAYBACK_SUPPRESSION_REASON_NONE;
    }

    @Override
    public long getCurrentPosition() {
        return playbackState == STATE_READY || playbackState == STATE_ENDED ? mediaPlayer.getCurrentPosition() : 0L;
    }

    @Override
    public void setVideoSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        if (!released) {
            mediaPlayer.setDisplay(surfaceView == null ? null : surfaceView.getHolder());
        }
    }

    @Override
    public void clearVideoSurfaceView(SurfaceView surfaceView) {
        if (surfaceView != null && surfaceView == this.surfaceView) {
            setVideoSurfaceView(null);
        }
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        released = true;
        playWhenReady = false;
        mediaPlayer.release();
        listeners.clear();
        playbackState = STATE_IDLE;
    }

    private void setPlaybackState(int state) {
        if (state == playbackState) {
            return;
        }
        playbackState = state;
        for (Listener listener : listeners) {
            listener.onPlaybackStateChanged(state);
        }
    }
}
