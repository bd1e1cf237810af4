// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): ExoPlayerImpl,
// the application-thread side of the player. Its playlist and state bookkeeping is what the inlined calls read and
// write; the playback itself runs on InternalPlayer's thread through the ExoPlayer stand-in and MediaPlayer.
package player;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.Surface;
import android.view.SurfaceView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import bandwidth.DefaultBandwidthEstimator;
import bandwidth.ListenerEntry;
import compat.ClipRangeBuilder;
import events.PlayerEvent;
import lists.ArrayFixedList;
import media.ClipRange;
import media.LiveSettings;
import media.LiveSettingsBuilder;
import media.PlaybackItem;
import media.PlaybackMetadata;
import media.PlaybackSource;
import media.RequestInfo;
import selection.TrackSelectorImpl;
import source.ShuffleOrderImpl;
import source.SourceFactory;
import text.CaptionCues;
import util.PlatformUtil;

public final class VideoPlayer implements Player {
    private static final int EVENT_PLAYBACK_STATE_CHANGED = 4;

    private final Looper applicationLooper;
    private SurfaceView surfaceView;
    private boolean playWhenReady;

    public final SourceFactory mediaSourceFactory = new SourceFactory();
    public final List<HolderSnapshot> holders = new ArrayList<>();
    public ShuffleOrderImpl shuffleOrder = new ShuffleOrderImpl(new int[0], new Random());
    public final boolean lazyPreparation = true;
    public boolean shuffleEnabled;
    public int pendingAcks;
    public PlaybackInfo playbackInfo = PlaybackInfo.createDummy();
    public final InternalPlayer internalPlayer;
    public final ListenerSet listeners = new ListenerSet();
    public final AudioFocus audioFocus;
    public final NoisyReceiver noisyReceiver = new NoisyReceiver();
    public final HandlerWrapper updateHandler;
    public final AnalyticsCollector analytics;
    public final Object bandwidthMeter;
    public final Object trackSelector;
    public CaptionCues currentCues = CaptionCues.EMPTY;
    public Surface ownedSurface;

    public VideoPlayer(VideoPlayerBuilder builder) {
        Looper looper = Looper.myLooper();
        applicationLooper = looper != null ? looper : Looper.getMainLooper();
        updateHandler = new HandlerWrapper(applicationLooper, null);
        analytics = new AnalyticsCollector(new Handler(applicationLooper));
        DefaultBandwidthEstimator bandwidthEstimator = new DefaultBandwidthEstimator();
        bandwidthEstimator.dispatcher.entries.add(new ListenerEntry(analytics.handler, analytics));
        bandwidthMeter = bandwidthEstimator;
        TrackSelectorImpl trackSelectorImpl = new TrackSelectorImpl();
        trackSelectorImpl.bandwidthMeter = bandwidthEstimator;
        trackSelector = trackSelectorImpl;
        audioFocus = new AudioFocus(this);
        internalPlayer = new InternalPlayer(builder.context, applicationLooper, new Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (playbackInfo.playbackState != 1 || playbackState == 1) {
                    updatePlaybackInfo(playbackInfo.withPlaybackState(playbackState), 0, false, 4, playbackInfo.positionUs, -1, false);
                }
            }
        });
    }

    public void verifyThread() {
        if (Looper.myLooper() != applicationLooper) {
            throw new IllegalStateException("Player is accessed on the wrong thread.");
        }
    }

    public int currentWindowIndex(PlaybackInfo info) {
        for (int i = 0; i < info.timeline.holders.size(); i++) {
            if (info.timeline.holders.get(i).uid == info.periodId.periodUid) {
                return i;
            }
        }
        return 0;
    }

    public long currentPosition() {
        return PlatformUtil.usToMs(playbackInfo.positionUs);
    }

    public long positionUs(PlaybackInfo info) {
        return info.positionUs;
    }

    public Pair<Object, Long> periodPosition(ItemTimeline timeline, int windowIndex, long windowPositionMs) {
        long positionMs = windowPositionMs == PlatformUtil.TIME_UNSET ? 0L : windowPositionMs;
        if (timeline.isEmpty() || windowIndex < 0 || windowIndex >= timeline.getWindowCount()) {
            return Pair.create(PeriodId.PLACEHOLDER_UID, positionMs);
        }
        return Pair.create(timeline.holders.get(windowIndex).uid, positionMs);
    }

    public PlaybackInfo maskTimeline(PlaybackInfo info, ItemTimeline timeline, Pair<Object, Long> periodPosition) {
        return info.withTimeline(timeline, new PeriodId(periodPosition.first), PlatformUtil.msToUs(periodPosition.second));
    }

    public void updatePlaybackInfo(PlaybackInfo newInfo, int timelineChangeReason, boolean positionDiscontinuity,
            int discontinuityReason, long discontinuityWindowStartPositionUs, int oldMaskingIndex,
            boolean repeatCurrentMediaItem) {
        PlaybackInfo previous = playbackInfo;
        playbackInfo = newInfo;
        if (previous.playbackState != newInfo.playbackState) {
            listeners.sendEvent(EVENT_PLAYBACK_STATE_CHANGED, new PlayerEvent(EVENT_PLAYBACK_STATE_CHANGED, newInfo.playbackState));
        }
    }

    public int playbackState() {
        return playbackInfo.playbackState;
    }

    public boolean playWhenReady() {
        return playWhenReady;
    }

    public int currentItemIndex() {
        return currentWindowIndex(playbackInfo);
    }

    public void seekTo(long positionMs, int mediaItemIndex, boolean isRepeatingCurrentItem) {
        verifyThread();
        pendingAcks++;
        playbackInfo = playbackInfo.withPosition(PlatformUtil.msToUs(positionMs));
        internalPlayer.handler.obtain(InternalPlayer.MSG_SEEK_TO, positionMs).send();
    }

    public void updatePlayWhenReady(int playerCommand, boolean playWhenReady, int changeReason) {
        this.playWhenReady = playWhenReady && playerCommand != AudioFocus.PLAYER_COMMAND_DO_NOT_PLAY;
        internalPlayer.handler.obtain(InternalPlayer.MSG_SET_PLAY_WHEN_READY, this.playWhenReady).send();
    }

    public void stopInternal(Object error) {
        internalPlayer.handler.sendEmpty(InternalPlayer.MSG_STOP);
        updatePlaybackInfo(playbackInfo.withPlaybackState(1), 0, false, 4, playbackInfo.positionUs, -1, false);
    }

    public void removeSurfaceCallbacks() {
        surfaceView = null;
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        verifyThread();
        PlaybackItem item = new PlaybackItem("", new ClipRange(new ClipRangeBuilder()),
                new PlaybackSource(mediaItem.localConfiguration.uri, null, null, Collections.emptyList(),
                        ArrayFixedList.EMPTY, PlatformUtil.TIME_UNSET),
                new LiveSettings(new LiveSettingsBuilder()), PlaybackMetadata.EMPTY, RequestInfo.EMPTY);
        SourceHolder holder = new SourceHolder(mediaSourceFactory.createSource(item), lazyPreparation);
        holders.clear();
        holders.add(new HolderSnapshot(holder.uid, holder.source));
        shuffleOrder = new ShuffleOrderImpl(new int[0], new Random(shuffleOrder.random.nextLong())).withInserted(1);
        ItemTimeline timeline = new ItemTimeline(holders, shuffleOrder);
        internalPlayer.handler.obtain(InternalPlayer.MSG_SET_MEDIA_SOURCES,
                new MediaSourcesUpdate(Collections.singletonList(holder), shuffleOrder, 0, PlatformUtil.TIME_UNSET)).send();
        updatePlaybackInfo(maskTimeline(playbackInfo, timeline, periodPosition(timeline, 0, PlatformUtil.TIME_UNSET)),
                0, false, 4, 0L, -1, false);
    }

    @Override
    public void prepare() {
        verifyThread();
        if (playbackInfo.playbackState != 1) {
            return;
        }
        int maskedState = playbackInfo.timeline.isEmpty() ? 4 : 2;
        updatePlaybackInfo(playbackInfo.withPlaybackState(maskedState), 0, false, 4, playbackInfo.positionUs, -1, false);
        internalPlayer.handler.sendEmpty(InternalPlayer.MSG_PREPARE);
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        verifyThread();
        updatePlayWhenReady(audioFocus.updateFocus(playbackState(), playWhenReady), playWhenReady, 1);
    }

    @Override
    public void stop() {
        verifyThread();
        stopInternal(null);
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(positionMs, currentItemIndex(), false);
    }

    @Override
    public int getPlaybackState() {
        return playbackState();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackSuppressionReason() {
        return playbackInfo.suppressionReason;
    }

    @Override
    public long getCurrentPosition() {
        return currentPosition();
    }

    @Override
    public void setVideoSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        internalPlayer.handler.obtain(InternalPlayer.MSG_SET_VIDEO_OUTPUT, surfaceView).send();
    }

    @Override
    public void clearVideoSurfaceView(SurfaceView surfaceView) {
        if (surfaceView != null && surfaceView == this.surfaceView) {
            setVideoSurfaceView(null);
        }
    }

    @Override
    public void release() {
        verifyThread();
        stopInternal(null);
        noisyReceiver.release();
        synchronized (internalPlayer) {
            if (!internalPlayer.released && internalPlayer.playbackLooper.getThread().isAlive()) {
                internalPlayer.handler.sendEmpty(InternalPlayer.MSG_RELEASE);
                internalPlayer.waitUninterruptibly(new InternalCondition(0, internalPlayer), internalPlayer.releaseTimeoutMs);
            }
        }
        listeners.release();
        updateHandler.handler.removeCallbacksAndMessages(null);
    }
}
