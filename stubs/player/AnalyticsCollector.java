// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): DefaultAnalyticsCollector: the player's
// analytics listener and the application-thread handler it runs on.
package player;

import android.os.Handler;

public final class AnalyticsCollector {
    public Handler handler;

    public AnalyticsCollector(Handler handler) {
        this.handler = handler;
    }
}
