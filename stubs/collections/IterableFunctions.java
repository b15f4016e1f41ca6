// Stand-in for Kotlin's collectionSizeOrDefault.
package collections;

import java.util.Collection;

public final class IterableFunctions {
    /** The size of a collection, else 10. */
    public static int sizeOrDefault(Iterable<?> items) {
        return items instanceof Collection ? ((Collection<?>) items).size() : 10;
    }
}
