// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): ExoPlayer.Builder.
package player;

import android.content.Context;

public final class VideoPlayerBuilder {
    public final Context context;
    public boolean built;

    public VideoPlayerBuilder(Context context) {
        this.context = context.getApplicationContext();
    }
}
