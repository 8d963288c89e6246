/*
 * Decrypts an AES/CBC/PKCS5Padding app asset into text. createCipher builds the key from the
 * string resource test after reversing unshift's byte shift, and uses a fixed IV;
 * readDecryptedAsset streams the asset through that cipher one line at a time. Errors are printed
 * rather than thrown, so callers get an empty or partial string instead.
 */
package com.baidu.doctor.utils.config;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedAssetReader {
	private static int blockSize = 16;
	private static String algorithm = "AES"; // AES/CBC/PKCS5Padding
	private static int bufferSize = 8192;

	private static Cipher createCipher(int opmode) {
		byte[] iva = new byte[blockSize];
		Cipher cipher;
		IvParameterSpec iv = new IvParameterSpec(iva);
		
		String secretKey = DoctorApplication.getInstance().getString(R.string.test);
		byte[] key = unshift(secretKey).getBytes();
		try {
			cipher = Cipher.getInstance(algorithm + "/CBC/PKCS5Padding");
		
			// Pads the key with zeros or cuts it to 16 bytes, the AES-128 key length, so a
			// resource of any length gives a key of valid size.
			byte[] k = new byte[blockSize];
			for (int i = 0; i < blockSize; ++i) {
				if (i < key.length) {
					k[i] = key[i];
				} else {
					k[i] = 0;
				}
			}
			SecretKeySpec skeySpec = new SecretKeySpec(k, algorithm);

			cipher.init(opmode, skeySpec, iv);

		} catch (InvalidKeyException e) {
			e.printStackTrace();
			// Every setup failure returns null, and readDecryptedAsset checks for that and returns
			// an empty string.
			return null;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
			return null;
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
			return null;
		}
		return cipher;
	}

	// Shifts every UTF-8 byte down by the string's length
	private static String unshift(String str) {

		// Each byte is lowered by the character count, not the byte count: for a three-character
		// string, byte 68 becomes 65. If the encoding is missing, the result stays the empty
		// string.
		String newStr = "";
		byte[] newStrbyte;
		try {
			newStrbyte = new byte[str.getBytes("utf-8").length];
			int index = 0;
			for (byte b : str.getBytes("utf-8")) {
				byte b1 = (byte) (b - str.length());
				newStrbyte[index]=b1;
				index++;
			}
			newStr = new String(newStrbyte, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}		
		return newStr;
	
	}

	public static String readDecryptedAsset(String filePath) {
		StringBuffer strBuffer = new StringBuffer();
		CipherInputStream cin = null;
		Cipher cipher = createCipher(Cipher.DECRYPT_MODE);
		if (cipher == null) {
			return strBuffer.toString();
		}
		try {
			cin = new CipherInputStream(new BufferedInputStream(DoctorApplication
					.getInstance().getAssets().open(filePath)), cipher);
			BufferedReader reader = new BufferedReader(new InputStreamReader(cin));
			String line = null;
			// readLine strips line endings, so every line, the last one included, ends with CRLF
			// whatever the file used.
			while ((line = reader.readLine()) != null) {
				strBuffer.append(line).append("\r\n");
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing the cipher stream also closes the asset stream wrapped inside it.
			if (cin != null) {
				try {
					cin.close();
				} catch (IOException e) {
				}
			}
		}
		return strBuffer.toString();
	}
}
