/*
 * A single null-or-empty check; a string of only spaces counts as non-empty.
 */
package cleaner;

/**
 * String checks shared by the request and media code.
 */
public class StringUtil {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
