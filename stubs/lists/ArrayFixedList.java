// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): the empty ImmutableList.
package lists;

import java.util.Collections;

public final class ArrayFixedList<E> extends FixedList<E> {
    public static final FixedList EMPTY = new ArrayFixedList<>();

    private ArrayFixedList() {
        super(Collections.emptyList());
    }
}
