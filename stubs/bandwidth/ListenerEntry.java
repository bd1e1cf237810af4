// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): the HandlerAndListener of
// BandwidthMeter.EventListener.EventDispatcher.
package bandwidth;

import android.os.Handler;

public final class ListenerEntry {
    public final Handler handler;
    public final Object listener;
    public boolean released;

    public ListenerEntry(Handler handler, Object listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
