/*
 * Hashes a string with MD5 over its UTF-8 bytes and renders the 16-byte digest as 32 upper-case
 * hex characters.
 */
package cleaner;

import java.security.MessageDigest;

/**
 * Signs the request parameter string: the upper-case hex MD5 of its UTF-8 bytes.
 */
public class SignUtil {

    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The mask makes the byte unsigned, so -1 prints as FF and not as a sign-extended
                // value.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Checked exceptions from the digest lookup or the encoding become unchecked.
            throw new IllegalStateException(e);
        }
    }
}
