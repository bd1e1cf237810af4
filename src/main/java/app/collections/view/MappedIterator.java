/*
 * Iterator that yields source elements through src2Dest by way of MappingIterator.
 */
package app.collections.view;

import app.compat.MappingIterator;

import java.util.Iterator;

import r5.l_2;

public final class MappedIterator extends MappingIterator {
    public final Iterator src;

    public MappedIterator(Iterator src, l_2 src2Dest) {
        s5.h.e("src", src);
        s5.h.e("src2Dest", src2Dest);
        super(src, src2Dest);
        this.src = src;
    }

    @Override
    public void remove() {
        // Removal goes straight to the source iterator, so the underlying element itself is
        // deleted.
        src.remove();
    }
}
