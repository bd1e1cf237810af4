// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): DefaultTrackSelector. The app's one
// video track needs no selection, so no spatializer is followed.
package selection;

public final class TrackSelectorImpl {
    public final Object lock = new Object();
    public SpatializerHelper spatializerHelper;
    public Object invalidationListener;
    public Object bandwidthMeter;
}
