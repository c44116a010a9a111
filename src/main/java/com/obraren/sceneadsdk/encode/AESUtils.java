/*
 * Encrypts and decrypts UTF-8 text with AES using a fixed key, exchanging ciphertext as Base64
 * without line breaks.
 */
package com.obraren.sceneadsdk.encode;

import android.util.Base64;

import com.obraren.step_obraren.oOooO00;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密, 密钥不公开
 */
public class AESUtils {

    /**
     * Computed once at class load; its UTF-8 bytes must be 16, 24 or 32 long or cipher init
     * throws.
     */
    private static final String KEY = oOooO00.oO0oo00O("");
    /**
     * Padding lets any input length be encrypted; decrypt needs the same transformation.
     */
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // A new Cipher per call keeps cipher state from being shared between threads.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        // Reverses encrypt: Base64 decode, decrypt, then UTF-8; a wrong key or corrupted input
        // throws to the caller.
        return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
