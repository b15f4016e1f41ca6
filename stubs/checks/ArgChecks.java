// Stand-in for the Kotlin runtime's parameter null check.
package checks;

public final class ArgChecks {
    public static void requireParam(String name, Object value) {
        if (value == null) throw new NullPointerException("Parameter " + name + " must not be null");
    }
}
