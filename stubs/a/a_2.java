// Stand-in for Kotlin's listOf(item).
package a;

import java.util.Collections;
import java.util.List;

public final class a_2 {
    public static <T> List<T> D(T item) {
        return Collections.singletonList(item);
    }
}
