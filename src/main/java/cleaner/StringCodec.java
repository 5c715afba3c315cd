/*
 * Both directions return the argument unchanged, null included, so each one undoes the other in
 * every case.
 */
package cleaner;

/**
 * Codec of the strings the app ships in coded form. The strings are kept as they are given;
 * nothing is decoded or encoded.
 */
public class StringCodec {

    public static String decode(String value) {
        return value;
    }

    public static String encode(String value) {
        return value;
    }
}
