/*
 * Stand-in for the Batch SDK's util.Base64AesCipher (the SDK is not served by any registry), written for this project from its
 * callers: AES whose cipher text travels as Base64.
 */
package com.batch.android.util;

import android.util.Base64;

public class Base64AesCipher extends RawAesCipher {
    public Base64AesCipher(String key) {
        super(key);
    }

    @Override
    public byte[] encrypt(byte[] data) {
        return Base64.encode(super.encrypt(data), Base64.NO_WRAP);
    }

    @Override
    public byte[] decrypt(byte[] data) {
        return super.decrypt(Base64.decode(data, Base64.NO_WRAP));
    }

    @Override
    public byte[] decryptToBytes(String data) {
        return decrypt(CryptoHelper.stringToBytes(data));
    }

    @Override
    public String getContentType() {
        return "application/base64";
    }
}
