/*
 * Applies one of three conversions to a single argument, using the converter set it was built
 * with; the conversion is picked by kind. Kind 0 converts a map entry's key and value separately.
 * Kind 1 maps each element of a list into a new list. Any other kind hands the list to
 * CollectionConversions.mapList.
 */
package app.collections.view;

import app.util.CollectionConversions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import r5.l_2;

public final class ConvertFunction extends s5.i implements l_2 {
    /**
     * Selects the branch in b; only 0 and 1 have their own case, so 2, -1 or any other value takes
     * the default branch.
     */
    public final int kind;
    public final Converters converters;

    public ConvertFunction(Converters converters, int kind) {
        super(1);
        this.kind = kind;
        this.converters = converters;
    }

    @Override
    public final Object b(Object value) {
        switch (this.kind) {
            case 0: {
                // For kind 0 the argument must be a Map.Entry, and for every other kind a List;
                // anything else fails on the cast with a ClassCastException.
                Map.Entry entry = (Map.Entry) value;
                s5.h.e("<name for destructuring parameter 0>", entry);
                Object key = entry.getKey();
                Object entryValue = entry.getValue();
                Converters converters = this.converters;
                // The key goes through keyConverter and the value through valueConverter, and the
                // two results are combined into one Q2.h.
                return new Q2.h(converters.keyConverter.convert(key), converters.valueConverter.convert(entryValue));
            }
            case 1: {
                Iterable items = (List) value;
                s5.h.e("it", items);
                // The result is a new list in the source order, so the input list is left
                // unchanged; an empty input gives an empty list.
                ArrayList result = new ArrayList<>();
                s5.g_2 itemMapper = this.converters.itemMapper;
                for (Object item : items) {
                    result.add(((l_2) itemMapper).b(item));
                }
                return result;
            }
            default: {
                List list = (List) value;
                s5.h.e("it", list);
                Converters converters = this.converters;
                // The default branch passes valueConverter and itemMapper together with the list.
                return CollectionConversions.mapList(list, converters.valueConverter, (l_2) converters.itemMapper);
            }
        }
    }
}
