// Stand-in for Kotlin's indexOfAny over chars.
package text;

public final class TextScan {
    /** Index of the first of chars at or after start, or -1. */
    public static int findFirstOf(CharSequence text, char[] chars, int start, boolean ignoreCase) {
        for (int index = Math.max(start, 0); index < text.length(); index++) {
            char found = text.charAt(index);
            for (char wanted : chars) {
                if (found == wanted || ignoreCase && (Character.toUpperCase(found) == Character.toUpperCase(wanted)
                        || Character.toLowerCase(found) == Character.toLowerCase(wanted))) {
                    return index;
                }
            }
        }
        return -1;
    }
}
