// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): ExoPlayerImplInternal: the playback thread.
// It drives an ExoPlayer stand-in (which plays through android.media.MediaPlayer) and reports its state to the
// application thread.
package player;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.SurfaceView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import media.PlaybackSource;

public final class InternalPlayer implements Handler.Callback {
    static final int MSG_PREPARE = 0;
    static final int MSG_SET_PLAY_WHEN_READY = 1;
    static final int MSG_SEEK_TO = 3;
    static final int MSG_STOP = 6;
    static final int MSG_RELEASE = 7;
    static final int MSG_SET_MEDIA_SOURCES = 17;
    static final int MSG_SET_VIDEO_OUTPUT = 30;

    private final Context context;
    private final HandlerThread playbackThread;
    private final Handler applicationHandler;
    private final Player.Listener stateListener;
    private ExoPlayer player;
    public final Looper playbackLooper;
    public final HandlerWrapper handler;
    public final long releaseTimeoutMs = 500L;
    public boolean released;

    InternalPlayer(Context context, Looper applicationLooper, Player.Listener stateListener) {
        this.context = context;
        this.stateListener = stateListener;
        applicationHandler = new Handler(applicationLooper);
        playbackThread = new HandlerThread("ExoPlayer:Playback", android.os.Process.THREAD_PRIORITY_AUDIO);
        playbackThread.start();
        playbackLooper = playbackThread.getLooper();
        handler = new HandlerWrapper(playbackLooper, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SET_MEDIA_SOURCES: {
                MediaSourcesUpdate update = (MediaSourcesUpdate) msg.obj;
                if (!update.holders.isEmpty()) {
                    int index = update.windowIndex >= 0 ? update.windowIndex : 0;
                    PlaybackSource source = update.holders.get(index).source.item.localConfiguration;
                    player().setMediaItem(MediaItem.fromUri(source.uri));
                }
                return true;
            }
            case MSG_PREPARE:
                player().prepare();
                return true;
            case MSG_SET_PLAY_WHEN_READY:
                player().setPlayWhenReady((Boolean) msg.obj);
                return true;
            case MSG_SEEK_TO:
                player().seekTo((Long) msg.obj);
                return true;
            case MSG_STOP:
                player().stop();
                return true;
            case MSG_SET_VIDEO_OUTPUT:
                player().setVideoSurfaceView((SurfaceView) msg.obj);
                return true;
            case MSG_RELEASE:
                if (player != null) {
                    player.release();
                }
                synchronized (this) {
                    released = true;
                    notifyAll();
                }
                playbackThread.quitSafely();
                return true;
            default:
                return false;
        }
    }

    private ExoPlayer player() {
        if (player == null) {
            player = new ExoPlayer.Builder(context).build();
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    applicationHandler.post(() -> stateListener.onPlaybackStateChanged(playbackState));
                }
            });
        }
        return player;
    }

    /** Waits, holding this object's lock, until the condition holds or timeoutMs have passed. */
    public void waitUninterruptibly(InternalCondition condition, long timeoutMs) {
        long deadlineMs = SystemClock.elapsedRealtime() + timeoutMs;
        long remainingMs = timeoutMs;
        boolean interrupted = false;
        while (!condition.get() && remainingMs > 0) {
            try {
                wait(remainingMs);
            } catch (InterruptedException e) {
                interrupted = true;
            }
            remainingMs = deadlineMs - SystemClock.elapsedRealtime();
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
