// Stand-in for the Kotlin runtime's expression null check.
package V3;

public final class g_2 {
    public static void d(String expression, Object value) {
        if (value == null) throw new NullPointerException(expression + " must not be null");
    }
}
