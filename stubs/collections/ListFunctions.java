// Stand-in for Kotlin's first() on a list.
package collections;

import java.util.List;
import java.util.NoSuchElementException;

public final class ListFunctions {
    public static Object first(List<?> items) {
        if (items.isEmpty()) throw new NoSuchElementException("List is empty.");
        return items.get(0);
    }
}
