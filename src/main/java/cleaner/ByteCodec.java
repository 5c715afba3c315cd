/*
 * Converts bytes to and from single-line Base64 text.
 */
package cleaner;

import android.util.Base64;

/**
 * Text form of the rule database's encrypted bytes: Base64 without line breaks.
 */
public class ByteCodec {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        // android.util.Base64.decode throws IllegalArgumentException on malformed input.
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
