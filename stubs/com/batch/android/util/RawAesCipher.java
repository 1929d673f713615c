/*
 * Stand-in for the Batch SDK's util.RawAesCipher (the SDK is not served by any registry), written for this project from its
 * callers: AES over the raw bytes, with the key's first 16 bytes.
 */
package com.batch.android.util;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RawAesCipher implements ValueEncoder {
    private final SecretKeySpec key;

    public RawAesCipher(String key) {
        this.key = new SecretKeySpec(Arrays.copyOf(CryptoHelper.stringToBytes(key), 16), "AES");
    }

    private byte[] run(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, key);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error("Error while running AES", e);
            return null;
        }
    }

    public byte[] encrypt(byte[] data) {
        return run(Cipher.ENCRYPT_MODE, data);
    }

    public String encryptString(String data) {
        return CryptoHelper.bytesToString(encrypt(CryptoHelper.stringToBytes(data)));
    }

    public byte[] decrypt(byte[] data) {
        return run(Cipher.DECRYPT_MODE, data);
    }

    public String decryptString(String data) {
        return CryptoHelper.bytesToString(decrypt(CryptoHelper.stringToBytes(data)));
    }

    public byte[] decryptToBytes(String data) {
        return decrypt(CryptoHelper.stringToBytes(data));
    }

    public String getContentType() {
        return "application/octet-stream";
    }

    public String encode(String value) {
        return encryptString(value);
    }
}
