/*
 * Builds a signed token from a value and a key: the plain value, a dot, then the HMAC-SHA256 of
 * the value's UTF-8 bytes in lower-case hex.
 */
package cleaner;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a value with the app key: the value, a '.', and the hex HMAC-SHA256 of the value, so the
 * server can check it and read the value back.
 */
public class SignUtils {

    public static String sign(String value, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
            byte[] digest = mac.doFinal(value.getBytes("UTF-8"));
            // The value stays readable before the dot, and the 32-byte MAC adds 64 hex characters
            // after it.
            StringBuilder signed = new StringBuilder(value).append('.');
            for (byte b : digest) {
                signed.append(String.format("%02x", b & 0xff));
            }
            return signed.toString();
        } catch (Exception e) {
            // Failures in algorithm lookup, key setup or encoding come out as unchecked
            // exceptions.
            throw new IllegalStateException(e);
        }
    }
}
