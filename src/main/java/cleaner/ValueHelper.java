/*
 * Identity pass-through: resolve returns its argument unchanged, null included.
 */
package cleaner;

/**
 * Resolves a constant the app ships. The constants are kept as they are given; nothing is decoded.
 */
public class ValueHelper {

    public static String resolve(String value) {
        return value;
    }
}
