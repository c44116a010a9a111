/*
 * Converts request and response bodies between UTF-8 text and Base64, signs the common header with
 * an MD5 hex digest and encrypts it through AESUtils.
 */
package com.obraren.sceneadsdk.encode;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 请求体与返回体的编码, 公参签名
 */
public class EncodeUtils {

    /**
     * 编码请求体
     */
    public static String encode(String content) {
        // Plain Base64 without line breaks, reversed exactly by decode.
        return Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * 解码返回体
     */
    public static String decode(String content) {
        // Invalid Base64 throws IllegalArgumentException, which is not caught here.
        return new String(Base64.decode(content, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * 公参签名: 公参的MD5
     */
    public static String generateSign(JSONObject phead) {
        try {
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(phead.toString().getBytes(StandardCharsets.UTF_8))) {
                // OR with 0x100 forces three hex digits so the substring keeps a zero-padded pair:
                // byte 0x0a gives 10a then 0a, byte -1 gives 1ff then ff.
                sign.append(Integer.toHexString(b & 0xFF | 0x100).substring(1, 3));
            }
            return sign.toString();
        } catch (Exception e) {
            // Null signals failure, so callers must check for it.
            return null;
        }
    }

    /**
     * 公参加密(https方式)
     */
    public static String encrypt(JSONObject phead) {
        try {
            return AESUtils.encrypt(phead.toString());
        } catch (Exception e) {
            // Any AES failure is swallowed and reported as null.
            return null;
        }
    }
}
