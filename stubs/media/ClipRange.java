// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): MediaItem.ClippingConfiguration.
package media;

import compat.ClipRangeBuilder;

public final class ClipRange {
    public final long startPositionMs;
    public final long endPositionMs;

    public ClipRange(ClipRangeBuilder builder) {
        this.startPositionMs = builder.startPositionMs;
        this.endPositionMs = builder.endPositionMs;
    }
}
