// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): ExoPlayerImplInternal's
// MediaSourceListUpdateMessage (message 17): the new playlist for the playback thread.
package player;

import java.util.ArrayList;
import java.util.List;

import source.ShuffleOrderImpl;

public final class MediaSourcesUpdate {
    public final List<SourceHolder> holders;
    public final ShuffleOrderImpl shuffleOrder;
    public final int windowIndex;
    public final long positionUs;

    public MediaSourcesUpdate(List<SourceHolder> holders, ShuffleOrderImpl shuffleOrder, int windowIndex, long positionUs) {
        this.holders = new ArrayList<>(holders);
        this.shuffleOrder = shuffleOrder;
        this.windowIndex = windowIndex;
        this.positionUs = positionUs;
    }
}
