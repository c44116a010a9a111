/*
 * Adds access-key fields to the common request header. SecureVerifyAdHead takes ak and sk from the
 * IModuleSceneAdService module, AES-encrypts ak once and caches it in a volatile static, and
 * computes an HMAC keyed by sk over a string built from fields already in the header. Both results
 * are put into the same JSONObject only when neither is empty. Encryption or hashing failures are
 * printed and cause both fields to be left out.
 */
package com.obraren.sceneadsdk.base.net;

import android.text.TextUtils;

import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.encode.AESUtils;
import com.obraren.step_obraren.oOooO00;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class SecureVerifier {

    private static final String KEY_AK = oOooO00.oO0oo00O("");
    private static final String KEY_SK = oOooO00.oO0oo00O("");
    private static final String MAC_NAME = oOooO00.oO0oo00O("");
    private static final String ENCODING = oOooO00.oO0oo00O("");
    /**
     * 使用aes加密的ak
     */
    private static volatile String aesAk;


    /**
     * Keys a Mac with the key's bytes and returns the digest of the text as uppercase hex, two
     * characters per byte.
     */
    private static String HmacSHA1Encrypt(String encryptKey, String encryptText) throws Exception {
        byte[] data = encryptKey.getBytes(ENCODING);
        //根据给定的字节数组构造一个密钥,第二参数指定一个密钥算法的名称
        SecretKeySpec secretKey = new SecretKeySpec(data, MAC_NAME);
        //生成一个指定 Mac 算法 的 Mac 对象
        Mac mac = Mac.getInstance(MAC_NAME);
        //用给定密钥初始化 Mac 对象
        mac.init(secretKey);
        byte[] text = encryptText.getBytes(ENCODING);
        //完成 Mac 操作
        byte[] text1 = mac.doFinal(text);
        StringBuilder sBuilder = new StringBuilder();
        for (byte b : text1) {
            // OR-ing with 0x100 forces three hex digits so substring(1, 3) keeps a leading zero:
            // byte 0x0A becomes 0x10A, "10a", then "0a".
            sBuilder.append(Integer.toHexString(b & 0xFF | 0x100).substring(1, 3));
        }
        return sBuilder.toString().toUpperCase();
    }

    public static void SecureVerifyAdHead(JSONObject jsonObject) {
        String ak = getAesAk();
        String sk = getEncryptData(jsonObject);
        // If either value is empty, the header is left unchanged.
        if (!TextUtils.isEmpty(ak) && !TextUtils.isEmpty(sk)) {
            try {
                jsonObject.put(KEY_AK, ak);
                jsonObject.put(KEY_SK, sk);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取使用aes加密的ak
     *
     * @return aes加密的ak
     */
    private static String getAesAk() {
        // Once set, aesAk is never recomputed; if ak is empty or encryption throws, it stays null
        // and the lock is taken again on the next call.
        if (aesAk == null) {
            //使用同步，避免重复计算
            synchronized (SecureVerifier.class) {
                //获取ak
                String postKeyId = getAk();
                try {
                    if (!TextUtils.isEmpty(postKeyId)) {
                        //使用aes加密ak
                        aesAk = AESUtils.encrypt(postKeyId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return aesAk;
    }

    /**
     * 获取ak
     *
     * @return ak
     */
    private static String getAk() {
        return ModuleService.getService(IModuleSceneAdService.class).getAk();
    }

    /**
     * 获取使用sk加密过的数据
     *
     * @return sk加密过的数据
     */
    private static String getEncryptData(JSONObject jsonObject) {
        // Unlike the cached ak, sk is fetched from the module service on every call.
        String sk = getSk();
        //sk为空，则不进行加密，直接返回空
        if (TextUtils.isEmpty(sk)) {
            return null;
        }
        //获取待签名的数据
        String signData = getSignData(jsonObject);
        String encryptData = null;
        try {
            encryptData = HmacSHA1Encrypt(sk, signData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptData;
    }

    /**
     * 获取待签名的数据
     *
     * @return 数据内容
     */
    private static String getSignData(JSONObject jsonObject) {
        String pData = jsonObject.optString(oOooO00.oO0oo00O(""));
        // When the first field is empty but a second one is present, that value is AES-decrypted
        // and signed in its place; if decryption throws, the still-encrypted value is signed.
        if (TextUtils.isEmpty(pData) && jsonObject.has(oOooO00.oO0oo00O(""))) {
            pData = jsonObject.optString(oOooO00.oO0oo00O(""));
            try {
                //解密
                pData = AESUtils.decrypt(pData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Joins constant pieces with a string field, pData and a long field (0 when absent, per
        // optLong), so the HMAC depends on what the header held before this call.
        return oOooO00.oO0oo00O("") + jsonObject.optString(oOooO00.oO0oo00O("")) + oOooO00.oO0oo00O("") + pData + oOooO00.oO0oo00O("") + jsonObject.optLong(oOooO00.oO0oo00O(""));
    }

    /**
     * 获取sk
     *
     * @return sk
     */
    private static String getSk() {
        return ModuleService.getService(IModuleSceneAdService.class).getSk();
    }
}
