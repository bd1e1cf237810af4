// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): DefaultBandwidthMeter with the
// listeners it reports to.
package bandwidth;

import java.util.concurrent.CopyOnWriteArrayList;

public final class DefaultBandwidthEstimator {
    public final Dispatcher dispatcher = new Dispatcher();

    public static final class Dispatcher {
        public final CopyOnWriteArrayList<ListenerEntry> entries = new CopyOnWriteArrayList<>();
    }
}
