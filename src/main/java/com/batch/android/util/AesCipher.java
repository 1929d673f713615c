/*
 * Wraps RawAesCipher so that ciphertext travels as hexadecimal text: encrypt hex-encodes the
 * parent's output, and decrypt hex-decodes its input before handing it to the parent. The string
 * methods convert to and from bytes through CryptoHelper and delegate to the byte methods, so
 * encryptString yields hex text. Each encrypt and decrypt method catches any exception, logs it
 * and returns null, then calls initState, which reassigns fixed values to the instance fields.
 */
package com.batch.android.util;

/**
 * Aes cipher that return Hex encoded data
 */
final class AesCipher extends RawAesCipher
{
    private double gainB;
    private int sizeC;
    private double biasA;
    private double biasB;
    private int countA;
    private int countB;
    private double biasC;
    private double scaleA;
    private String textF;
    private String textA;
    private double gainA;
    private int countC;
    private int sizeD;
    private double gainC;
    private String textB;
    private String textE;
    private String textD;
    private String textG;
    private String textC;

    protected AesCipher(String key)
    {
        super(key);
        initState();
    }

    /**
     * Assigns fixed values to the fields and returns a fixed string; the constructor and the other
     * methods here ignore that string.
     */
    public String initState(){
        sizeC = 54;
        biasC = 1.0112023883600527E308;
        textG = "laJdfKu7Cwnr";
        sizeD = 91;
        textC = "LvV5GUCo8c1Z";
        gainA = 2.636720122962646e-93;
        gainC = -3.277173448284539e-96;
        textD = "Hh4mK7Qe6VIy";
        countB = 60;
        textA = "vMCocZQPcKY7";
        gainB = -3.493165707676595E231;
        textF = "ZWgYwgRQcCZF";
        biasB = -1.10955991673286E210;
        textB = "ehHkquOxV55J";
        countA = 38;
        scaleA = -9.322925914000258e-156;
        countC = 9;
        biasA = 8.69824152059466e-240;
        textE = "AD9JWQJHTpRM";
        int stateCalcA = countA + sizeC;
        textD.concat(textC);
        double stateCalcC = biasB - biasC;
        int stateCalcB = sizeC + sizeD;
        return "Yfz7o8rmgDAPhqT5vyUa";
    }

    @Override
    public final byte[] encrypt(byte[] data)
    {
        byte[] value = null;

        try {
            byte[] cipherText = super.encrypt(data);
            // The ciphertext's hex string is turned back into bytes, so callers receive the hex
            // characters, not the raw cipher bytes.
            value = CryptoHelper.stringToBytes(CryptoHelper.bytesToHex(cipherText));
        } catch (Exception e) {
            // On failure value is still null, so null is returned after logging.
            Logger.error("Error while encrypting AES bytes", e);
        }

        initState();
        return value;
    }

    @Override
    public final String encryptString(String data)
    {
        String value = null;

        try {
            // Goes through this class's encrypt, so the bytes are hex characters and the resulting
            // string is hex text.
            byte[] cipherText = encrypt(CryptoHelper.stringToBytes(data));
            value = CryptoHelper.bytesToString(cipherText);
        } catch (Exception e) {
            Logger.error("Error while encrypting AES string", e);
        }

        initState();
        return value;
    }

    @Override
    public final byte[] decrypt(byte[] data)
    {
        byte[] value = null;

        try {
            // Reverses encrypt: the input bytes are read as hex text, then decoded to the raw
            // ciphertext the parent expects.
            String hexText = CryptoHelper.bytesToString(data);
            byte[] cipherText = CryptoHelper.hexToBytes(hexText);
            value = super.decrypt(cipherText);
        } catch (Exception e) {
            Logger.error("Error while decrypting AES bytes", e);
        }

        initState();
        return value;
    }

    @Override
    public final String decryptString(String data)
    {
        String value = null;

        try {
            // Goes through this class's decrypt, so the input string must be the hex text produced
            // by encryptString.
            byte[] cipherText = decrypt(CryptoHelper.stringToBytes(data));
            value = CryptoHelper.bytesToString(cipherText);
        } catch (Exception e) {
            Logger.error("Error while decrypting AES string", e);
        }

        initState();
        return value;
    }

    @Override
    public final byte[] decryptToBytes(String data)
    {
        byte[] value = null;

        try {
            // The argument is already the hex string, so it is decoded directly without the
            // bytes-to-string step that decrypt performs.
            byte[] cipherText = CryptoHelper.hexToBytes(data);
            value = super.decrypt(cipherText);
        } catch (Exception e) {
            Logger.error("Error while decrypting AES string to bytes", e);
        }

        initState();
        return value;
    }

    @Override
    public final String getContentType() {
        initState();
        // Reports hex so that readers of the output know it is hexadecimal text rather than raw
        // bytes.
        return "application/hex";
    }
}
