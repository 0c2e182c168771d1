/*
 * Produces the code that the SOAP calls send: packageName and timeServer joined by "|", encrypted
 * with Triple DES (ECB, PKCS7 padding) under the MD5 digest of a fixed string, then Base64-encoded
 * without line breaks. Any failure returns an empty string.
 */
package com.brarolix.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptData {

	public static String Encrypt(String packageName, String timeServer) {
		String strReturn = "";
		try {
			String Data = packageName + "|" + timeServer;
			byte[] toEncryptArray = Data.getBytes("UTF-8");
			String key = "YOUR_ENCRYPTION_KEY";
			MessageDigest m = MessageDigest.getInstance("MD5");
			byte[] keyArray = m.digest(key.getBytes("UTF-8"));
			Cipher c = Cipher.getInstance("DESede/ECB/PKCS7Padding");
			SecretKeySpec ks = new SecretKeySpec(keyArray, "DESede");
			c.init(Cipher.ENCRYPT_MODE, ks);
			byte[] encryptedData = c.doFinal(toEncryptArray);
			strReturn = Base64.encodeToString(encryptedData, Base64.NO_WRAP);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strReturn;
	}
}
