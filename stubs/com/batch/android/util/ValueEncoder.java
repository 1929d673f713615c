/*
 * Stand-in for the Batch SDK's util.ValueEncoder (the SDK is not served by any registry), written for this project from its
 * callers: a cipher that encodes values (CipherFactory makes them, UrlBuilder encodes query values with one).
 */
package com.batch.android.util;

public interface ValueEncoder {
    byte[] encrypt(byte[] data);

    String encryptString(String data);

    byte[] decrypt(byte[] data);

    String decryptString(String data);

    byte[] decryptToBytes(String data);

    String getContentType();

    /** The value encoded for a URL: its encrypted string. */
    String encode(String value);
}
