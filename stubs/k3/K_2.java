// Stand-in for Kotlin's string template of a prefix and a number.
package k3;

public final class K_2 {
    public static String d(int number, String prefix) {
        return prefix + number;
    }
}
