// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): MediaSource.MediaPeriodId.
package player;

public final class PeriodId {
    public static final Object PLACEHOLDER_UID = new Object();

    public final Object periodUid;

    public PeriodId(Object periodUid) {
        this.periodUid = periodUid;
    }
}
