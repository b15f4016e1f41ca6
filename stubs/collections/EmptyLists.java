// Stand-in for Kotlin's shared empty list.
package collections;

import java.util.Collections;
import java.util.List;

public final class EmptyLists {
    public static final List instance = Collections.emptyList();
}
