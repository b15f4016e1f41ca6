// Stand-in for Kotlin's listOf(items).
package J3;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class k_2 {
    public static List<Object> b0(Object[] items) {
        return Collections.unmodifiableList(Arrays.asList(items.clone()));
    }
}
