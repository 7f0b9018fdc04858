package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRU map bounded by the summed sizeOf of its values rather than by entry count; the least
 * recently used entries are evicted first.
 */
public class WeightedLruCache<T, Y> {
    /**
     * The third argument turns on access order, so get() moves an entry to the tail and the
     * iterator's first entry is the least recently used one.
     */
    private final LinkedHashMap<T, Y> map = new LinkedHashMap<>(100, 0.75f, true);

    /** Size of this cache in units. Not necessarily the number of elements. */
    private int currentSize = 0;

    private final int initialMaxSize;
    private int maxSize;

    /**
     * Constructor for the cache.
     *
     * @param size The maximum size of the cache, the units must match the units used in
     *             {@link #sizeOf(Object)}.
     */
    public WeightedLruCache(int size) {
        this.initialMaxSize = size;
        this.maxSize = size;
    }

    /**
     * Sets a size multiplier that will be applied to the size provided in the constructor to put the
     * new size of the cache. If the new size is less than the current size, entries will be evicted
     * until the current size is less than or equal to the new size.
     *
     * @param multiplier The multiplier to apply.
     */
    public void resize(float multiplier) {
        if (multiplier < 0) {
            throw new IllegalArgumentException("Multiplier must be >= 0");
        }
        // Always scaled from the constructor size, so calls don't compound: 100 with 0.5 gives 50,
        // and a later 2.0 gives 200. A multiplier of 0 evicts everything.
        maxSize = Math.round(initialMaxSize * multiplier);
        evictToMaxSize();
    }

    /**
     * Returns the size of the given item in user-defined units. The default implementation
     * simply returns 1 which will limit the cache to the maximum number of entries.
     *
     * <p>An entry's size must not change while it is in the cache.
     */
    protected int sizeOf(Y item) {
        return 1;
    }

    protected void onEntryEvicted(T key, Y value) {}

    /**
     * Get the maximum size of this cache in user-defined units.
     */
    public int getMaxSize() {
        return maxSize;
    }

    /**
     * Get the current size of all entries in user-defined units.
     */
    public int getCurrentSize() {
        return currentSize;
    }

    public boolean containsKey(T key) {
        return map.containsKey(key);
    }

    public Y get(T key) {
        return map.get(key);
    }

    public Y put(T key, Y item) {
        // An item as large as the whole cache is never stored. It goes straight to onEntryEvicted
        // and null is returned, leaving any earlier value for the key in place.
        if (sizeOf(item) >= maxSize) {
            onEntryEvicted(key, item);
            return null;
        }

        Y result = map.put(key, item);
        if (item != null) {
            currentSize += sizeOf(item);
        }
        // Subtracting the replaced value keeps currentSize exact when a key is overwritten.
        if (result != null) {
            currentSize -= sizeOf(result);
        }

        evictToMaxSize();
        return result;
    }

    /**
     * Explicit removal does not call onEntryEvicted.
     */
    public Y remove(T key) {
        Y value = map.remove(key);
        if (value != null) {
            currentSize -= sizeOf(value);
        }

        return value;
    }

    public void clear() {
        trimToSize(0);
    }

    protected void trimToSize(int size) {
        while (currentSize > size) {
            Map.Entry<T, Y> eldest = map.entrySet().iterator().next();
            Y toRemove = eldest.getValue();
            currentSize -= sizeOf(toRemove);
            T key = eldest.getKey();
            map.remove(key);

            // Called only after the entry has left the map and its size has been subtracted.
            onEntryEvicted(key, toRemove);
        }
    }

    private void evictToMaxSize() {
        trimToSize(maxSize);
    }
}
