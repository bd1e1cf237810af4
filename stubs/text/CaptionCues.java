// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): CueGroup.
package text;

import lists.ArrayFixedList;
import lists.FixedList;

public final class CaptionCues {
    public static final CaptionCues EMPTY = new CaptionCues(ArrayFixedList.EMPTY);

    public final FixedList cues;

    public CaptionCues(FixedList cues) {
        this.cues = cues;
    }
}
