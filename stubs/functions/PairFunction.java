// Stand-in for Kotlin's two-argument function type.
package functions;

public interface PairFunction {
    Object apply(Object p1, Object p2);
}
