// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): the spatializer state listener of
// DefaultTrackSelector's SpatializerWrapperV32.
package selection;

import android.media.Spatializer;

public final class SpatializerListener implements Spatializer.OnSpatializerStateChangedListener {
    @Override
    public void onSpatializerEnabledChanged(Spatializer spatializer, boolean enabled) {
    }

    @Override
    public void onSpatializerAvailableChanged(Spatializer spatializer, boolean available) {
    }
}
