package app.collections.view;

import java.util.Map;

import r5.l_2;

/**
 * Map entry view that converts the key and value of a source entry on access
 * and converts new values back before writing them to the source.
 */
public final class MappedEntry implements Map.Entry, t5.a_2 {
    public final Map.Entry src;
    public final s5.b_2 keySrc2Dest;
    public final s5.i valueSrc2Dest;
    public final Map.Entry delegate;
    public final s5.i oldValueSrc2Dest;
    public final s5.i valueDest2Src;

    public MappedEntry(Map.Entry src, l_2 keySrc2Dest, l_2 valueSrc2Dest, l_2 valueDest2Src) {
        s5.h.e("src", src);
        this.src = src;
        this.keySrc2Dest = (s5.b_2) keySrc2Dest;
        this.valueSrc2Dest = (s5.i) valueSrc2Dest;
        // delegate is src itself, so setValue writes into the source entry.
        this.delegate = src;
        // oldValueSrc2Dest is the same object as valueSrc2Dest, so the old value returned by
        // setValue is converted exactly as getValue would convert it.
        this.oldValueSrc2Dest = this.valueSrc2Dest;
        this.valueDest2Src = (s5.i) valueDest2Src;
    }

    @Override
    public Object getKey() {
        // The key is converted again on every call, and nothing is cached.
        return ((l_2) keySrc2Dest).b(src.getKey());
    }

    @Override
    public Object getValue() {
        return ((l_2) valueSrc2Dest).b(src.getValue());
    }

    @Override
    public Object setValue(Object value) {
        // The new value is converted back to the source type; the previous source value is converted for the caller.
        return ((l_2) oldValueSrc2Dest).b(delegate.setValue(((l_2) valueDest2Src).b(value)));
    }
}
