// Stand-in for Kotlin's isBlank.
package text;

public final class TextChecks {
    public static boolean isBlank(CharSequence text) {
        for (int index = 0; index < text.length(); index++) {
            if (!Character.isWhitespace(text.charAt(index))) return false;
        }
        return true;
    }
}
