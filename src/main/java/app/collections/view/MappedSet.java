/*
 * Set view over a source set that stores elements in source form. add and remove convert their
 * argument with dest2Src before calling the source set. The bulk methods first pass their argument
 * collection through CollectionConversions.mapCollection with both functions. Iteration wraps the
 * source iterator in a MappedIterator driven by src2Dest.
 */
package app.collections.view;

import app.util.CollectionConversions;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import r5.l_2;

public final class MappedSet extends AbstractMappedCollection implements Set {
    public final Set src;
    public final s5.b_2 src2Dest;
    public final s5.g_2 dest2Src;

    public MappedSet(Set src, l_2 src2Dest, l_2 dest2Src) {
        s5.h.e("src", src);
        super(src, src2Dest, dest2Src);
        this.src = src;
        this.src2Dest = (s5.b_2) src2Dest;
        this.dest2Src = (s5.g_2) dest2Src;
    }

    @Override
    public boolean add(Object element) {
        // The result is the source set's answer: if two view elements convert to the same source
        // element, the second add returns false.
        return this.src.add(((l_2) dest2Src).b(element));
    }

    @Override
    public boolean addAll(Collection elements) {
        s5.h.e("elements", elements);
        // The incoming collection is converted to source form before the source set's addAll sees
        // it.
        return src.addAll((Collection) CollectionConversions.mapCollection(elements, (l_2) dest2Src, (l_2) src2Dest));
    }

    @Override
    public void clear() {
        // Clearing empties the source set itself, not a copy.
        src.clear();
    }

    @Override
    public Iterator iterator() {
        Iterator iterator = src.iterator();
        s5.h.e("<this>", iterator);
        s5.b_2 src2Dest = this.src2Dest;
        s5.h.e("src2Dest", src2Dest);
        // The returned iterator reads the source set live, and removing through it changes the
        // source set.
        return (Iterator) (new MappedIterator(iterator, (l_2) src2Dest));
    }

    @Override
    public boolean remove(Object element) {
        // Lookup happens on the converted value, so removal depends on the source set's equality.
        return src.remove(((l_2) dest2Src).b(element));
    }

    @Override
    public boolean removeAll(Collection elements) {
        s5.h.e("elements", elements);
        return src.removeAll((Collection) CollectionConversions.mapCollection(elements, (l_2) dest2Src, (l_2) src2Dest));
    }

    @Override
    public boolean retainAll(Collection elements) {
        s5.h.e("elements", elements);
        // Only source elements matching a converted argument survive.
        return src.retainAll((Collection) CollectionConversions.mapCollection(elements, (l_2) dest2Src, (l_2) src2Dest));
    }
}
