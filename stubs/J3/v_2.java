// Stand-in for Kotlin's mapOf(pairs).
package J3;

import java.util.LinkedHashMap;
import java.util.Map;

import lang.ValuePair;

public final class v_2 {
    public static Map<Object, Object> M(ValuePair[] pairs) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (ValuePair pair : pairs) map.put(pair.h, pair.i);
        return map;
    }
}
