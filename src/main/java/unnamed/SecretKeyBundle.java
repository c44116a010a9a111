/*
 * Pairs a SecretKey with a byte array. Both fields are public and can be reassigned.
 */
package unnamed;

import javax.crypto.SecretKey;

/**
 * 密钥及其相关的字节数据
 *
 */
public final class SecretKeyBundle {

    public SecretKey secretKey;

    public byte[] encryptedData;

    SecretKeyBundle(SecretKey key, byte[] bytes) {
        this.secretKey = key;
        encryptedData = bytes;
    }
}
