/**
 * A growable list of objects. The internal array may hold unused null slots after the last entry.
 */
public class CommandList {
    /**
     * The capacity starts at 4, so the doubling in add never starts from zero.
     */
    private Object[] data = new Object[4];
    private int count;

    public void add(Object o) {
        if (count == data.length) {
            // The capacity doubles when the array is full, so 4 slots grow to 8, then 16.
            Object[] grown = new Object[count * 2];
            System.arraycopy(data, 0, grown, 0, count);
            data = grown;
        }
        data[count++] = o;
    }

    public boolean remove(Object o) {
        int i = indexOf(o);
        if (i < 0) {
            return false;
        }
        // Shifts the entries after i down one slot; with count 5, removing index 1 moves 3
        // entries.
        System.arraycopy(data, i + 1, data, i, count - i - 1);
        // Nulls the freed last slot so it no longer holds the removed object.
        data[--count] = null;
        return true;
    }

    public int indexOf(Object o) {
        for (int i = 0; i < count; i++) {
            // Compares by identity, not equals; with duplicates, remove drops only the first one.
            if (data[i] == o) {
                return i;
            }
        }
        return -1;
    }

    public boolean contains(Object o) {
        return indexOf(o) != -1;
    }

    public Object get(int index) {
        if (index < 0 || index >= count) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        return data[index];
    }

    public int size() {
        return count;
    }

    public void clear() {
        for (int i = 0; i < count; i++) {
            data[i] = null;
        }
        count = 0;
    }

    public Object[] toArray() {
        Object[] copy = new Object[count];
        System.arraycopy(data, 0, copy, 0, count);
        return copy;
    }

    /**
     * Returns the backing array itself: slots from size() on are null, and add replaces the array
     * when it grows.
     */
    public Object[] getInternalArray() {
        return data;
    }
}
