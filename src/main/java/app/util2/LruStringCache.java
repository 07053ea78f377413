/*
 * Holds at most maxSize integer-keyed strings, evicting the eldest entry once an insert pushes the
 * size past the limit. The map is built without access ordering, so eldest means first inserted,
 * and reading an entry does not move it. The Object-typed overrides pass through to typed helpers
 * and answer false for keys or values of any other type.
 */
package app.util2;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class LruStringCache extends LinkedHashMap<Integer, String> {
    private final int maxSize;

    public LruStringCache(int maxSize) {
        super(maxSize);
        this.maxSize = maxSize;
    }

    public boolean containsKey(Integer num) {
        return super.containsKey(num);
    }

    public boolean containsValue(String str) {
        return super.containsValue(str);
    }

    public Set<Map.Entry<Integer, String>> entries() {
        return super.entrySet();
    }

    @Override
    public final boolean containsKey(Object obj) {
        // A key of another type, including null, gives false without a lookup.
        return !(obj instanceof Integer) ? false : containsKey((Integer) obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        return !(obj instanceof String) ? false : containsValue((String) obj);
    }

    public Set<Integer> keys() {
        return super.keySet();
    }

    @Override
    public final Set<Map.Entry<Integer, String>> entrySet() {
        return entries();
    }

    public int count() {
        return super.size();
    }

    public Collection<String> valueCollection() {
        return super.values();
    }

    public boolean removeEntry(Integer num, String str) {
        return super.remove(num, str);
    }

    @Override
    public final Set<Integer> keySet() {
        return keys();
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        if (!(obj instanceof Integer)) {
            return false;
        } else if (!(obj2 instanceof String)) {
            return false;
        } else {
            return removeEntry((Integer) obj, (String) obj2);
        }
    }

    // Drops the oldest entry once the cache grows beyond maxSize
    @Override
    protected boolean removeEldestEntry(Map.Entry<Integer, String> eldest) {
        // LinkedHashMap calls this after each insertion; with maxSize 2, putting keys 1, 2 and 3
        // removes key 1.
        return size() > this.maxSize;
    }

    @Override
    public final int size() {
        return count();
    }

    @Override
    public final Collection<String> values() {
        return valueCollection();
    }
}
