/*
 * Pairs two classes into one hash-map key. equals and hashCode compare both classes in order, so
 * (A, B) and (B, A) are different keys.
 */
package unnamed;

/**
 * A class for creating a key in a map that is composed of two classes,
 * essentially a Pair.
 */
public class MultiClassKey {
    private Class<?> first;
    private Class<?> second;

    public MultiClassKey() { }

    public MultiClassKey(Class<?> first, Class<?> second) {
        setClasses(first, second);
    }

    /**
     * Changing the classes of a key already stored in a map changes its hash, so the map can no
     * longer find it. Reuse an instance only for lookups.
     */
    public void setClasses(Class<?> first, Class<?> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "MultiClassKey{first=" + first + ", second=" + second + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o != null && this.getClass() == o.getClass()) {
                MultiClassKey that = (MultiClassKey) o;
                if (!this.first.equals(that.first)) {
                    return false;
                } else {
                    return this.second.equals(that.second);
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Both classes must be non-null here and in equals, since each is dereferenced. The no-arg
        // constructor leaves them null until setClasses runs.
        int result = this.first.hashCode();
        result = 31 * result + this.second.hashCode();
        return result;
    }
}
