// Stand-in for the Kotlin runtime's string template ending.
package strings;

public final class StringBuilderUtils {
    public static String appendAndBuild(StringBuilder builder, Object value, String end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
