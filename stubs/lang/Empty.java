// Stand-in for Kotlin's Unit.
package lang;

public final class Empty {
    public static final Empty INSTANCE = new Empty();

    private Empty() {
    }
}
