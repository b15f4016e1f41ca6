// Stand-in for the Kotlin runtime's null-safe equality.
package compare;

public final class Equality {
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
