/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying ciphertext as
 * Base64 text without line breaks. The constructor derives the key from a fixed string and reuses
 * that same string as the IV, so encryption and decryption only match when both use these derived
 * values. getInstance hands out one lazily built shared instance, so the key is built once and
 * reused by later calls.
 */
package com.valdaren.newsleader.security;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MnwCrypto {

	private final String MNW_SECRET_KEY = "YOUR_SECRET_KEY_";
	private final String ENCRYPT_ALGORITHM = "AES/CBC/PKCS5Padding";
	private Key keySpec;
	private String iv;
	private static MnwCrypto aes256Cipher;
	
	public MnwCrypto() throws Exception {
	      iv = MNW_SECRET_KEY;
	      // AES key: secret bytes truncated or zero-padded to 16 bytes
	      byte[] keyBytes = new byte[16];
	      byte[] b = MNW_SECRET_KEY.getBytes("UTF-8");
	      // Copies at most 16 bytes: a shorter secret leaves the remaining bytes zero and a longer
	      // one is cut off, so the key is always 16 bytes long.
	      System.arraycopy(b, 0, keyBytes, 0, b.length<=16?b.length:16);
	      keySpec = new SecretKeySpec(keyBytes, "AES");
	}
	
	public static MnwCrypto getInstance() throws Exception {
		if(aes256Cipher == null) 
			aes256Cipher = new MnwCrypto();
		
		return aes256Cipher;
	}
		
	public String encryptAES256(String text) throws Exception {
        String result = text;
        // Null or empty input skips the cipher entirely and is returned unchanged.
        if(text != null && text.length()>0) {
	        Cipher c = Cipher.getInstance(ENCRYPT_ALGORITHM);
	        c.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes()));
	        byte[] encrypted = c.doFinal(text.getBytes("UTF-8"));
	        result = android.util.Base64.encodeToString(encrypted, android.util.Base64.NO_WRAP);
        }
        return result;
    }

    /**
     * 문자열 복호화
     * @param encryptedText 복호화할 문자열
     * @return 복호화처리된 문자열
     */
    public String decryptAES256(String encryptedText) throws Exception {
    	Cipher c = Cipher.getInstance(ENCRYPT_ALGORITHM);
        c.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes("UTF-8")));
        // A null argument throws NullPointerException here; the input is expected to be Base64
        // produced by encryptAES256.
        byte[] byteStr = android.util.Base64.decode(encryptedText.getBytes(), android.util.Base64.NO_WRAP);
        return new String(c.doFinal(byteStr),"UTF-8");
    }
}
