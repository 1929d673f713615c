/*
 * Static helpers for permission checks, runtime lookup of classes and methods, MD5 hex digests,
 * and conversion between pixels and density-independent pixels. The static methods share no state
 * and work only from their arguments and the given Context. The constructor calls initValues,
 * which assigns fixed values to the instance fields.
 */
package com.batch.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Utils static class
 */
public class HashUtils
{

    private double gainA;
    private int sizeD;
    private String textD;
    private double offsetA;
    private int sizeB;
    private int countA;
    private double biasA;
    private String textE;
    private double rateB;
    private String textG;
    private int sizeA;
    private String textC;
    private int sizeE;
    private double rangeA;
    private double rateC;
    private double gainB;
    private String textB;
    private String textF;
    private int levelA;
    private int countB;
    private String textA;
    public HashUtils() {
        initValues();
    }

    /**
     * has Permission
     *
     * @param permission
     * @param context
     * @return
     */
    public static boolean hasPermission(String permission, Context context) {
        // True if the permission is held by the process making the current IPC call or by this app
        // itself.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks if a class is available at runtime
     *
     * @param className The fully qualified class name
     * @return True if the class is available at runtime, false if not or if an
     *         error occurred during the check
     */
    public static boolean isClassAvailable(String className)
    {
        boolean found = true;

        try
        {
            // Loading also initializes the class; catching Throwable means linkage or
            // static-initializer errors report false as well, not only a missing class.
            Class.forName(className);
        }
        catch (Throwable t)
        {
            found = false;
        }

        return found;
    }

    public static boolean hasMethod(Object aObject, String aMethodName) {
            boolean retVal = false;

            // getMethods lists public methods, inherited ones included, and the match is by name
            // alone, so any overload counts and non-public methods are never found; a null object
            // throws.
            Method[] methods = aObject.getClass().getMethods();
            for (Method m : methods) {
                    String vName = m.getName();
                    if (vName.equals(aMethodName)) {
                            retVal = true;
                            break;
                    }
            }

            return retVal;
    }

    /**
     * Compute MD5
     * @param bytes
     * @return
     * @throws NoSuchAlgorithmException
     */
    public static String md5Hex(byte[] bytes) throws NoSuchAlgorithmException {
        // Compute hash from bytes
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] hashedBytes = md.digest(bytes);

        // Convert hashed bytes into string
        StringBuilder hashedString = new StringBuilder(hashedBytes.length * 2);
        for (final byte b : hashedBytes) {
            // Masks off sign extension: byte -1 becomes 255, giving "ff" instead of a negative
            // value.
            int value = b & 0xff;

            // Pads single digits, e.g. 0x0a becomes "0a", so 16 digest bytes always give 32
            // characters.
            if (value < 0x10) {
                hashedString.append('0');
            }

            hashedString.append(Integer.toHexString(value));
        }

        return hashedString.toString();
    }

    /**
     * Compute the hexadecimal md5 of a string
     * @param data
     * @return The hexadecimal md5
     */
    public static String md5Hex(String data) throws NoSuchAlgorithmException
    {
        MessageDigest md5 = MessageDigest.getInstance("md5");
        // getBytes() uses the platform default charset, so non-ASCII text may hash differently
        // from the byte-array overload given bytes in another encoding.
        md5.update(data.getBytes());
        byte[] md5bytes = md5.digest();

        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < md5bytes.length; i++)
        {
            // %02X yields two uppercase digits per byte, including negative bytes (e.g. -1 gives
            // "FF"); the result is lowercased below to match the other overload.
            builder.append(String.format("%02X",md5bytes[i]));
        }

        return builder.toString().toLowerCase(Locale.US);
    }

    public static float pxToDp(final int px, Context context) {
        if (context == null) {
            throw new NullPointerException("Null context");
        }
        float value;
        // Zero is returned directly without reading display metrics.
        if (px == 0)
        {
            value = px;
        }
        else
        {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // densityDpi / 160 is the scale factor: at 320 dpi the scale is 2.0, so 100 px becomes
            // 50 dp; the 160f forces float division.
            value = px / (metrics.densityDpi / 160f);
        }
        return value;
    }

    public static int dpToPx(final int dp, Context context) {
        int px;
        if (context == null) {
            throw new NullPointerException("Null context");
        }
        if (dp == 0)
        {
            px = dp;
        }
        else
        {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // density is the same scale as a float: at 1.5, 10 dp gives 15 px, and 3 dp gives 4.5,
            // which Math.round turns into 5.
            px = Math.round(metrics.density * dp);
        }
        return px;
    }

    /**
     * Assigns fixed values to the instance fields and returns a fixed string that the constructor
     * ignores.
     */
    public String initValues(){
        gainA = 2.3363275514325615e-307;
        sizeE = 26;
        gainB = 1.269563237293793e-50;
        textG = "B1cc9QIJqglh";
        rangeA = -6.7813675972153895E50;
        levelA = 2;
        sizeA = 85;
        countA = 42;
        countB = 17;
        textE = "LA8WqGufC1Ed";
        rateB = -9.970920788256242E254;
        textF = "vp3Ur4rfk14c";
        sizeD = 79;
        textD = "oomfAyNeUY2b";
        biasA = -1.3642420526593924e-12;
        rateC = 7.492261813892115e-279;
        offsetA = -3.334710296924174E57;
        textA = "WkX264NL41my";
        textB = "VrEVcmd4cvBq";
        textC = "NusmqImfdwD1";
        sizeB = 44;
        int valueCalcA = sizeB + sizeE;
        textB.concat(textD);
        int valueCalcB = sizeE + sizeD;
        int valueCalcC = sizeD + countA;
        double valueCalcD = rangeA - biasA;
        double valueCalcE = biasA - offsetA;
        double valueCalcF = offsetA - rateC;
        return "a42A1foA1TDKUkLVZfRE";
    }
}
