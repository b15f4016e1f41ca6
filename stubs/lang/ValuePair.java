// Stand-in for Kotlin's Pair: h first, i second.
package lang;

public final class ValuePair {
    public final Object h;
    public final Object i;

    public ValuePair(Object h, Object i) {
        this.h = h;
        this.i = i;
    }
}
