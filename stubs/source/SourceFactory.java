// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): MediaSource.Factory (DefaultMediaSourceFactory).
package source;

import media.PlaybackItem;

public final class SourceFactory {
    public PlayableSource createSource(PlaybackItem item) {
        if (item.localConfiguration == null) {
            throw new NullPointerException();
        }
        return new PlayableSource(item);
    }
}
