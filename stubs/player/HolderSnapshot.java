// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): MediaSourceHolderSnapshot: one playlist
// entry as the player's timeline sees it.
package player;

import source.PlayableSource;

public final class HolderSnapshot {
    public final Object uid;
    public final PlayableSource source;

    public HolderSnapshot(Object uid, PlayableSource source) {
        this.uid = uid;
        this.source = source;
    }
}
