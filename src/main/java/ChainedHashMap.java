/**
 * Stores key-value pairs in an array of singly linked HashEntry chains, rejecting null keys and
 * values. The bucket count is initial*100/load; when that is a power of two, indexes come from
 * masking the non-negative hash, otherwise from modulo, e.g. the default (16, 75) gives 21 buckets
 * and modulo indexing. put checks the fill percentage before inserting, and when count*100/length
 * exceeds load, rehash relinks every entry into 2n (mask mode) or 2n-1 buckets using the stored
 * hash. get, put and remove walk one chain comparing keys with equals; keys and values copy in
 * bucket order.
 */
public class ChainedHashMap {

    HashEntry buckets[];

    private final boolean optimise;

    private final int load;

    int count;

    public ChainedHashMap() {
        this(16, 75);
    }

    public ChainedHashMap(final int initial, final int load) {
        if (initial <= 0) {
            throw new IllegalArgumentException();
        }
        final int capacity = initial * 100 / load;
        int cap;
        for (cap = 1; capacity > cap; cap <<= 1) {
            ;
        }
        optimise = cap == capacity;
        buckets = new HashEntry[capacity];
        this.load = load;
    }

    public Object put(final Object key, final Object val) {
        if (key == null || val == null) {
            throw new IllegalArgumentException("HashMap cannot accept null key [" + key
                    + "] or value [" + val + "].");
        }
        if (count * 100 / buckets.length > load) {
            rehash();
        }
        final int hash = key.hashCode();
        int index;
        if (optimise) {
            index = (hash & 0x7fffffff) & (buckets.length - 1);

        } else {
            index = (hash & 0x7fffffff) % buckets.length;
        }

        HashEntry entry = buckets[index];
        if (entry == null) {
            buckets[index] = new HashEntry(hash, key, val);
            ++count;
            return null;
        }
        HashEntry prev = entry;
        do {
            if (entry.key.equals(key)) {
                final Object o = entry.value;
                entry.value = val;
                return o;
            }
            prev = entry;
        } while ((entry = entry.next) != null);

        prev.next = new HashEntry(hash, key, val);
        ++count;
        return null;
    }

    public Object get(final Object key) {
        if (key == null) {
            throw new IllegalArgumentException();
        }
        int index;
        if (optimise) {
            index = (key.hashCode() & 0x7fffffff) & (buckets.length - 1);

        } else {
            index = (key.hashCode() & 0x7fffffff) % buckets.length;
        }
        HashEntry entry = buckets[index];
        if (entry == null) {
            return null;
        }
        do {
            if (entry.key.equals(key)) {
                return entry.value;
            }
        } while ((entry = entry.next) != null);

        return null;
    }

    public Object remove(final Object key) {
        if (key == null) {
            throw new IllegalArgumentException();
        }
        int index;
        if (optimise) {
            index = (key.hashCode() & 0x7fffffff) & (buckets.length - 1);

        } else {
            index = (key.hashCode() & 0x7fffffff) % buckets.length;
        }

        HashEntry entry = buckets[index];
        if (entry == null) {
            return null;
        }
        HashEntry prev = null;
        do {
            if (entry.key.equals(key)) {
                if (prev == null) {
                    buckets[index] = entry.next;
                } else {
                    prev.next = entry.next;
                }
                --count;
                return entry.value;
            }
            prev = entry;
        } while ((entry = entry.next) != null);
        return null;
    }

    public int size() {
        return count;
    }

    public Object[] values() {
        return values(new Object[count]);
    }

    public Object[] values(final Object[] dst) {
        int i = 0;
        for (int bucket = 0; bucket < buckets.length; ++bucket) {
            HashEntry entry = buckets[bucket];
            while (entry != null) {
                dst[i++] = entry.value;
                entry = entry.next;
            }
        }
        return dst;
    }

    public Object[] keys() {
        return keys(new Object[count]);
    }

    public Object[] keys(final Object[] dst) {
        int i = 0;
        for (int bucket = 0; bucket < buckets.length; ++bucket) {
            HashEntry entry = buckets[bucket];
            while (entry != null) {
                dst[i++] = entry.key;
                entry = entry.next;
            }
        }
        return dst;
    }

    public String toString() {
        final StringBuffer sb = new StringBuffer(count * 23);
        sb.append(super.toString()).append("{\n");
        final Object[] values = values();
        for (int i = 0; i < values.length; ++i) {
            sb.append(values[i]).append('\n');
        }

        sb.append('}');
        return sb.toString();
    }

    private void rehash() {
        int newsize;
        if (optimise) {
            newsize = buckets.length << 1;

        } else {
            newsize = (buckets.length << 1) - 1;
        }
        final HashEntry[] tmp = new HashEntry[newsize];
        for (int bucket = 0; bucket < buckets.length; ++bucket) {
            HashEntry entry = buckets[bucket];
            while (entry != null) {
                // Determine destination bucket for entry in resized vector
                int index;
                if (optimise) {
                    index = (entry.hash & 0x7fffffff) & (newsize - 1);

                } else {
                    index = (entry.hash & 0x7fffffff) % newsize;
                }
                final HashEntry nextDst = tmp[index];
                if (nextDst == null) {
                    tmp[index] = entry;
                } else {
                    HashEntry dst = nextDst;
                    do {
                        if (dst.next == null) {
                            dst.next = entry;
                            break;
                        }
                    } while ((dst = dst.next) != null);
                }
                final HashEntry next = entry.next;
                entry.next = null;
                entry = next;
            }
        }
        buckets = tmp;
    }

}
