// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): DefaultTrackSelector's
// SpatializerWrapperV32.
package selection;

public final class SpatializerHelper {
    public Object spatializer;
    public Object handler;
    public Object listener;
}
