// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): DefaultShuffleOrder.
package source;

import java.util.Arrays;
import java.util.Random;

public final class ShuffleOrderImpl {
    public final int[] shuffled;
    public final Random random;

    public ShuffleOrderImpl(int[] shuffled, Random random) {
        this.shuffled = shuffled;
        this.random = random;
    }

    /** Inserts count new indices at index 0 in random places; the existing indices move up by count. */
    public ShuffleOrderImpl withInserted(int count) {
        int[] insertionPoints = new int[count];
        int[] insertionValues = new int[count];
        for (int i = 0; i < count; i++) {
            insertionPoints[i] = random.nextInt(shuffled.length + 1);
            int swapIndex = random.nextInt(i + 1);
            insertionValues[i] = insertionValues[swapIndex];
            insertionValues[swapIndex] = i;
        }
        Arrays.sort(insertionPoints);
        int[] newShuffled = new int[shuffled.length + count];
        int indexInOld = 0;
        int indexInInsertion = 0;
        for (int i = 0; i < newShuffled.length; i++) {
            if (indexInInsertion < count && indexInOld == insertionPoints[indexInInsertion]) {
                newShuffled[i] = insertionValues[indexInInsertion++];
            } else {
                newShuffled[i] = shuffled[indexInOld++];
                if (newShuffled[i] >= 0) {
                    newShuffled[i] += count;
                }
            }
        }
        return new ShuffleOrderImpl(newShuffled, new Random(random.nextLong()));
    }

    public int firstIndex() {
        return shuffled.length > 0 ? shuffled[0] : -1;
    }
}
