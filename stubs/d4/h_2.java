// Stand-in for Kotlin's trim and indexOf(char) on text.
package d4;

import text.TextScan;

public final class h_2 {
    public static CharSequence i0(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) start++;
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) end--;
        return text.subSequence(start, end);
    }

    /** Index of c from start, or -1; mask bit 2 means start was left out and is 0. */
    public static int Z(CharSequence text, char c, int start, int mask) {
        return TextScan.findFirstOf(text, new char[]{c}, (mask & 2) != 0 ? 0 : start, false);
    }
}
