/**
 * A node of a ChainedHashMap bucket chain.
 */
public class HashEntry {
    final int hash;
    final Object key;
    Object value;
    /**
     * Next node in the same bucket, null at the end of the chain.
     */
    HashEntry next;

    public HashEntry(int hash, Object key, Object value) {
        this.hash = hash;
        this.key = key;
        this.value = value;
    }
}
