/*
 * Checks ChainedHashMap with both a default-built and a sized map through adding 200 keys,
 * replacing one value, removing every even key, and listing the keys and values. It also checks
 * that a null value is refused.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class ChainedHashMapTest {

    @Test
    public void growthAndRemovalKeepEveryEntryInBothTableKinds() {
        // 21 buckets (odd sizes, modulo) and 16 buckets (powers of two, masking)
        ChainedHashMap[] maps = {new ChainedHashMap(), new ChainedHashMap(12, 75)};
        for (ChainedHashMap map : maps) {
            for (int i = 0; i < 200; i++) {
                // put returns null only for a new key, so each of the 200 puts must add an entry
                // while the map grows past its first size.
                assertNull(map.put("k" + i, new Integer(i)));
            }
            // Replacing returns the old value 7 and leaves the count at 200.
            assertEquals(new Integer(7), map.put("k7", new Integer(-7)));
            for (int i = 0; i < 200; i += 2) {
                assertEquals(new Integer(i), map.remove("k" + i));
            }
            // A second removal of the same key finds nothing.
            assertNull(map.remove("k0"));
            assertEquals(100, map.size());
            for (int i = 0; i < 200; i++) {
                // For example, k7 now gives -7, the removed k8 gives null, and k9 gives 9.
                Object expected = i % 2 == 0 ? null : new Integer(i == 7 ? -7 : i);
                assertEquals(expected, map.get("k" + i));
            }
            // Sets ignore order, so these checks hold whatever order the table lists its entries
            // in.
            HashSet<Object> keys = new HashSet<Object>(Arrays.asList(map.keys()));
            HashSet<Object> values = new HashSet<Object>(Arrays.asList(map.values()));
            assertEquals(100, keys.size());
            assertTrue(keys.contains("k199") && !keys.contains("k198"));
            assertTrue(values.contains(new Integer(-7)) && values.contains(new Integer(199)));
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void nullValuesAreRefused() {
        new ChainedHashMap().put("k", null);
    }
}
