// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): PlaybackInfo: the player state the app
// thread reads. Each with... method returns a changed copy.
package player;

public final class PlaybackInfo {
    public final ItemTimeline timeline;
    public final PeriodId periodId;
    public final int playbackState;
    public final int suppressionReason;
    public final boolean sleepingForOffload;
    public final long positionUs;
    public final PeriodId loadingPeriodId;
    public long bufferedPositionUs;
    public long totalBufferedUs;

    public PlaybackInfo(ItemTimeline timeline, PeriodId periodId, int playbackState, int suppressionReason,
            boolean sleepingForOffload, long positionUs, PeriodId loadingPeriodId) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.playbackState = playbackState;
        this.suppressionReason = suppressionReason;
        this.sleepingForOffload = sleepingForOffload;
        this.positionUs = positionUs;
        this.loadingPeriodId = loadingPeriodId;
    }

    public static PlaybackInfo createDummy() {
        PeriodId periodId = new PeriodId(PeriodId.PLACEHOLDER_UID);
        return new PlaybackInfo(ItemTimeline.EMPTY, periodId, 1, 0, false, 0L, periodId);
    }

    public PlaybackInfo withTimeline(ItemTimeline timeline, PeriodId periodId, long positionUs) {
        return new PlaybackInfo(timeline, periodId, playbackState, suppressionReason, sleepingForOffload, positionUs,
                periodId);
    }

    public PlaybackInfo withPlaybackState(int playbackState) {
        return new PlaybackInfo(timeline, periodId, playbackState, suppressionReason, sleepingForOffload, positionUs,
                loadingPeriodId);
    }

    public PlaybackInfo withoutSleeping() {
        return new PlaybackInfo(timeline, periodId, playbackState, suppressionReason, false, positionUs,
                loadingPeriodId);
    }

    public PlaybackInfo withLoadingPeriod(PeriodId loadingPeriodId) {
        return new PlaybackInfo(timeline, periodId, playbackState, suppressionReason, sleepingForOffload, positionUs,
                loadingPeriodId);
    }

    public PlaybackInfo withPosition(long positionUs) {
        return new PlaybackInfo(timeline, periodId, playbackState, suppressionReason, sleepingForOffload, positionUs,
                loadingPeriodId);
    }
}
