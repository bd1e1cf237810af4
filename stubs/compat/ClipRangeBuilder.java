// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): MediaItem.ClippingConfiguration.Builder:
// no clipping (the whole item).
package compat;

public final class ClipRangeBuilder {
    public long startPositionMs;
    public long endPositionMs = Long.MIN_VALUE;
}
