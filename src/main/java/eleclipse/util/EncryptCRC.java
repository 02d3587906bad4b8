package eleclipse.util;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
* Encrypts the stored passwords: the CRC of the password in eight hex digits,
* then the password's bytes scrambled with a key, two hex digits each
*/
public class EncryptCRC {

	private static final byte[] KEY = "eleclipse".getBytes(StandardCharsets.US_ASCII);

	public static String encryptcrc(String password) {
		byte[] bytes = password.getBytes(StandardCharsets.UTF_8);
		StringBuffer encrypted = new StringBuffer(String.format("%08x", crc(bytes)));
		for (int i = 0; i < bytes.length; i++)
			encrypted.append(String.format("%02x", (bytes[i] ^ KEY[i % KEY.length]) & 0xff));
		return encrypted.toString();
	}

	public static String decryptcrc(String encrypted) {
		return new String(decrypt(encrypted), StandardCharsets.UTF_8);
	}

	// the password of login, or null when the stored value fails its check
	public static String decryptcrc(String login, String encrypted) {
		try {
			byte[] bytes = decrypt(encrypted);
			if (Long.parseLong(encrypted.substring(0, 8), 16) != crc(bytes))
				return null;
			return new String(bytes, StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static byte[] decrypt(String encrypted) {
		byte[] bytes = new byte[(encrypted.length() - 8) / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte)(Integer.parseInt(encrypted.substring(8 + 2 * i, 10 + 2 * i), 16) ^ KEY[i % KEY.length]);
		return bytes;
	}

	private static long crc(byte[] bytes) {
		CRC32 crc = new CRC32();
		crc.update(bytes);
		return crc.getValue();
	}
}
