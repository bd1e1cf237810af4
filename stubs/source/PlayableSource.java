// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): MediaSource: the media of one item.
package source;

import media.PlaybackItem;

public final class PlayableSource {
    public final PlaybackItem item;

    public PlayableSource(PlaybackItem item) {
        this.item = item;
    }
}
