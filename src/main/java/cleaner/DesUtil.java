/*
 * Encrypts a string with DES under a key built from a password and returns the ciphertext as
 * lowercase hex, two characters per byte.
 */
package cleaner;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil {

	public static String encrypt(String password,String pageToken) throws Exception {
		byte[] result = desEncrypt(password,pageToken.getBytes("utf8"));
		return toHex(result);
	}

	private static byte[] desEncrypt(String password,byte[] src) throws Exception {
		// DES
		SecureRandom sr = new SecureRandom();
		byte rawKeyData[] = password.getBytes("utf8");
		// DESKeySpec reads the first 8 bytes of the UTF-8 password; a shorter password makes it
		// throw InvalidKeyException, which propagates to the caller of encrypt.
		DESKeySpec dks = new DESKeySpec(rawKeyData);
		// 密钥工厂
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		// 密钥对象
		SecretKey key = keyFactory.generateSecret(dks);
		// Cipher
		Cipher cipher = Cipher.getInstance("DES");
		// 用密钥初始化Cipher
		cipher.init(Cipher.ENCRYPT_MODE, key, sr);

		return cipher.doFinal(src);

	}
	
	private static String toHex(byte[] bArray) {
		StringBuffer sb = new StringBuffer("");
		for (int i = 0; i < bArray.length; i++) {
			// Java bytes are signed, so -1 is shifted to 255 and prints as "ff". Values below 16
			// get a leading zero, so 10 prints as "0a".
			int val = bArray[i];
			if (val < 0)
				val+=256;
			if (val < 16)
				sb.append("0");
			sb.append(Integer.toHexString(val));
		}
		return sb.toString();
	}
}
