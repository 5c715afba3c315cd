/*
 * Encrypts and decrypts strings with DES. encrypt turns UTF-8 text into cipher bytes and encodes
 * them with ByteCodec, and decrypt reverses both steps; both share crypt and a key derived from
 * the key string. Every failure is swallowed and shows up as an empty result.
 */
package cleaner;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCrypto {
   private static SecretKey deriveKey(String key)
           throws NoSuchAlgorithmException, InvalidKeyException, InvalidKeySpecException {
      // DESKeySpec reads the first 8 bytes of the key, taken in the platform default charset, and
      // throws InvalidKeyException if there are fewer.
      DESKeySpec spec = new DESKeySpec(key.getBytes());
      SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
      return factory.generateSecret(spec);
   }

   public static String encrypt(String value, String key) {
      String result = "";
      try {
         byte[] data = value.getBytes("UTF8");
         data = crypt(data, Cipher.ENCRYPT_MODE, key);
         result = ByteCodec.encode(data);
      } catch (Exception e) {
      }
      return result;
   }

   public static String decrypt(String value, String key) {
      String result = "";
      try {
         byte[] data = ByteCodec.decode(value);
         data = crypt(data, Cipher.DECRYPT_MODE, key);
         // A null from crypt makes this constructor throw, so decrypt then returns an empty
         // string.
         result = new String(data, "UTF8");
      } catch (Exception e) {
      }
      return result;
   }

   private static byte[] crypt(byte[] data, int mode, String key) {
      byte[] result = null;
      try {
         SecretKey derivedKey = deriveKey(key);
         if (derivedKey == null) return data;
         // No mode or padding is named, so the provider's default DES transformation applies;
         // encrypt and decrypt only round-trip when both use the same one.
         Cipher cipher = Cipher.getInstance("DES");
         // Any mode other than ENCRYPT_MODE is treated as decryption.
         cipher.init(mode == Cipher.ENCRYPT_MODE ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, derivedKey);
         result = cipher.doFinal(data);
      } catch (Exception e) {
      }
      // Null when any step throws, such as a short key or bad padding on decrypt.
      return result;
   }
}
