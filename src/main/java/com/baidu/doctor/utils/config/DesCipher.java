/*
 * Encrypts and decrypts with DES under a key made from a string's first eight bytes, and converts
 * between ciphertext bytes and lowercase hex text. The constructor builds one cipher for each
 * direction from the same key, so an instance can reverse its own output: encryptToHex turns a
 * string into hex, and decryptFromHex turns that hex back into the string.
 */
package com.baidu.doctor.utils.config;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
	private static String defaultKey = "DES_KEY_PLACEHOLDER";
	private Cipher encryptCipher = null;
	private Cipher decryptCipher = null;

	/**
	 * Each byte is shifted into 0..255 and written as two hex digits: -1 becomes 255 and gives
	 * "ff", and 10 gives "0a" because of the leading zero.
	 */
	public static String toHex(byte[] buf) {
		StringBuffer result = new StringBuffer(2 * buf.length);
		int len = buf.length;
		for (int i = 0; i < len; i++) {
			int hex_flag = buf[i];
			while (hex_flag < 0) {
				hex_flag += 256;
			}

			if (hex_flag < 16) {
				result.append("0");
			}
			result.append(Integer.toString(hex_flag, 16));
		}
		return result.toString();
	}

	/**
	 * Reads the text two characters at a time, so "0aff" yields the bytes 10 and -1; an odd length
	 * throws when the last pair is cut from the array.
	 */
	public static byte[] fromHex(String hexString) {
		byte[] byteArray = hexString.getBytes();
		int len = byteArray.length;
		byte[] hex_flag = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			String item = new String(byteArray, i, 2);
			hex_flag[i / 2] = (byte) Integer.parseInt(item, 16);
		}
		return hex_flag;
	}

	public DesCipher() throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchPaddingException {
		this(defaultKey);
	}

	public DesCipher(String key) throws InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		// The key bytes use the platform default charset; makeKey then cuts them or pads them with
		// zeros to eight.
		Key generatedKey = makeKey(key.getBytes());

		encryptCipher = Cipher.getInstance("DES");
		encryptCipher.init(Cipher.ENCRYPT_MODE, generatedKey);

		decryptCipher = Cipher.getInstance("DES");
		decryptCipher.init(Cipher.DECRYPT_MODE, generatedKey);
	}

	public byte[] encrypt(byte[] cleartext) throws BadPaddingException,
			IllegalBlockSizeException {
		return encryptCipher.doFinal(cleartext);
	}

	public String encryptToHex(String cleartext) throws BadPaddingException,
			IllegalBlockSizeException {
		return toHex(encrypt(cleartext.getBytes()));
	}

	public byte[] decrypt(byte[] ciphertext) throws BadPaddingException,
			IllegalBlockSizeException {
		return decryptCipher.doFinal(ciphertext);
	}

	public String decryptFromHex(String ciphertext) throws BadPaddingException,
			IllegalBlockSizeException {
		return new String(decrypt(fromHex(ciphertext)));
	}

	// Uses the first 8 bytes of the key, zero-padded
	private Key makeKey(byte[] keyByteArray) {
		byte[] key = new byte[8];
		for (int i = 0; i < keyByteArray.length && i < key.length; i++) {
			key[i] = keyByteArray[i];
		}
		return new SecretKeySpec(key, "DES");
	}
}
