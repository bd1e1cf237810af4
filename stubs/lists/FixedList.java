// Media3 1.5 internals that R8 renamed and the caption screen calls inline (Media3 is not served): ImmutableList as the
// recovered code names it. A read-only list.
package lists;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

public class FixedList<E> extends AbstractList<E> {
    private final List<E> items;

    FixedList(List<E> items) {
        this.items = items;
    }

    @SafeVarargs
    public static <E> FixedList<E> of(E... items) {
        return new FixedList<>(Arrays.asList(items.clone()));
    }

    public int getCount() {
        return items.size();
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
