// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): PlaylistTimeline: one window per playlist
// entry.
package player;

import java.util.ArrayList;
import java.util.List;

import source.ShuffleOrderImpl;

public final class ItemTimeline {
    public static final ItemTimeline EMPTY = new ItemTimeline(new ArrayList<>(), new ShuffleOrderImpl(new int[0], new java.util.Random()));

    public final List<HolderSnapshot> holders;
    public final ShuffleOrderImpl shuffleOrder;

    public ItemTimeline(List<HolderSnapshot> holders, ShuffleOrderImpl shuffleOrder) {
        this.holders = new ArrayList<>(holders);
        this.shuffleOrder = shuffleOrder;
    }

    public boolean isEmpty() {
        return holders.isEmpty();
    }

    public int getWindowCount() {
        return holders.size();
    }

    public int firstWindowIndex(boolean shuffleModeEnabled) {
        if (isEmpty()) {
            return -1;
        }
        return shuffleModeEnabled ? shuffleOrder.firstIndex() : 0;
    }
}
