/*
 * Presents a MutableCodecMap as a read-only map paired with a boolean flag. Queries, size and the
 * entry, key and value views go straight to the delegate, while every mutating Map method throws
 * UnsupportedOperationException. Key and value lookups first filter by type, so a key that is not
 * a CodecPair or a value that is not a List is answered without reaching the delegate. Equality,
 * hashing and the text form each combine the delegate with the flag.
 */
package app.codec;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

import app.collections.MutableCodecMap;
import app.model.CodecPair;
import app.tint.AppHelper;

public final class ReadOnlyMapWrapper implements MutableCodecMap {

    /**
     * Assigned 0 in the static block, just before Initializer().initialize() runs.
     */
    public static final int DEFAULT_MODE;

    public final MutableCodecMap delegate;

    /**
     * No lookup reads it; it takes part only in equals, hashCode and toString.
     */
    public final boolean flag;

    static {
        // The static block runs once when the class is first loaded, so Initializer().initialize()
        // has run before any wrapper can be built.
        DEFAULT_MODE = 0;
        new Initializer().initialize();
    }

    public ReadOnlyMapWrapper(MutableCodecMap mapHolder, boolean flag) {
        this.delegate = mapHolder;
        this.flag = flag;
    }

    @Override
    public final y5.c_2 getEntries() {
        return this.delegate.getEntries();
    }

    @Override
    public final Set entrySet() {
        return this.delegate.entrySet();
    }

    @Override
    public final boolean equals(Object other) {
        // Comparing exact classes means a null argument (clazz stays null) and any other type both
        // fail the check below.
        Class clazz = null;
        if (this == other) {
            return true;
        }
        if (other != null) {
            clazz = other.getClass();
        }
        if (ReadOnlyMapWrapper.class != clazz) {
            return false;
        }
        ReadOnlyMapWrapper that = (ReadOnlyMapWrapper) other;
        if (!s5.h.a(this.delegate, that.delegate)) {
            return false;
        }
        return this.flag == that.flag;
    }

    @Override
    public final boolean containsKey(Object str) {
        // A key of any other type yields false at once instead of reaching the delegate.
        if (!(str instanceof CodecPair)) {
            return false;
        }
        s5.h.e("key", str);
        return this.delegate.containsKey(str);
    }

    @Override
    public final boolean containsValue(Object list) {
        // Only List values can match, so any other value returns false immediately.
        if (!(list instanceof List)) {
            return false;
        }
        s5.h.e("value", list);
        return this.delegate.containsValue(list);
    }

    @Override
    public final List get(Object str) {
        // Non-CodecPair keys return null, the same answer a missing key gives.
        if (!(str instanceof CodecPair)) {
            return null;
        }
        s5.h.e("key", str);
        return (List) this.delegate.get(str);
    }

    @Override
    public boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @Override
    public Set keySet() {
        return this.delegate.keySet();
    }

    @Override
    public int size() {
        return this.delegate.size();
    }

    @Override
    public Collection values() {
        return this.delegate.values();
    }

    public int hashCode() {
        // Multiply-by-31 mix: a delegate hash of 2 with flag true gives 2*31 + 1231 = 1293, and
        // with flag false 62 + 1237 = 1299.
        int i = this.delegate.hashCode() * 31;
        return Boolean.hashCode(this.flag) + i;
    }

    public String toString() {
        // The text comes from AppHelper.joinWithAmpersand applied to the delegate's entries and
        // the flag.
        return AppHelper.joinWithAmpersand(this.delegate.getEntries(), this.flag);
    }

    @Override
    public Object compute(Object key, BiFunction function) {
        // Every mutating method from here on throws this same exception whatever its arguments, so
        // only the read methods above succeed.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object computeIfAbsent(Object key, Function function) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object computeIfPresent(Object key, BiFunction function) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object merge(Object key, Object value, BiFunction function) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object put(Object key, Object value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void putAll(Map map) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object putIfAbsent(Object key, Object value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object remove(Object key) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean remove(Object key, Object value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object replace(Object key, Object value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean replace(Object key, Object oldValue, Object newValue) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void replaceAll(BiFunction function) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
