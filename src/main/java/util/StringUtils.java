/*
 * Blank means null, empty, or only whitespace that trim removes.
 */
package util;

public final class StringUtils {
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
