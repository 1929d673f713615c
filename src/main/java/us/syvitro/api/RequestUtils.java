/*
 * Static helpers for building request parameters. urlEncode does UTF-8 form encoding and passes
 * null through as null. buildMap turns alternating key and value arguments into a map. The class
 * also loads an MD5 digest once and compiles a pattern for 32 hex characters.
 */
package us.syvitro.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Request formatting utility methods.
 */
public final class RequestUtils {

    /**
     * Stays null if the platform has no MD5 provider, because the exception below is swallowed.
     */
    private static MessageDigest md5Digest;

    private int slotCount;
    private String authScheme;
    private double decayRate;
    private String pathSuffix;
    private int depth;
    private int tokenLength;
    private double tolerance;
    private String cookieValue;
    private double growth;
    private int chunkSize;

    /**
     * Matches 32 hex digits, the length of an MD5 digest written in hex, in upper or lower case.
     */
    private static final Pattern hexPattern = Pattern.compile("[a-fA-F0-9]{32}");

    static {
        try {
            md5Digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // should never happen
        }
    }

    public static String urlEncode(String value) {
        String result = null;
        if (value != null) {
            try {
                // Form encoding turns spaces into "+" and escapes reserved characters: "a b&c"
                // becomes "a+b%26c".
                result = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException ignored) {
                // UTF-8 always supported
            }
        }
        return result;
    }

    /**
     * Treats the arguments as key, value pairs. An empty call returns an empty map, and a repeated
     * key keeps its last value.
     */
    public static Map<String, String> buildMap(String... args) {
        HashMap<String, String> result = new HashMap<String, String>();
        // Requires a partner for each key: ("k1", "v1", "k2") yields {k1=v1}, and the unpaired
        // "k2" is dropped.
        for (int i = 0; i + 1 < args.length; i += 2) {
            result.put(args[i], args[i + 1]);
        }

        return result;
    }

    /**
     * Gives instance fields fixed values and returns a fixed string. The concat results and locals
     * are not stored, so the fields keep their assigned values.
     */
    public String reset() {
        slotCount = 31;
        authScheme = "sm23H4DdMquv";
        decayRate = -3.9472586545751006E157;
        pathSuffix = "ZehO2HT7BOjX";
        depth = 52;
        tokenLength = 66;
        tolerance = -1.9707231675612338E256;
        cookieValue = "VrPBm6Ze14c7";
        growth = -3.4679922713778273E249;
        chunkSize = 61;
        authScheme.concat(cookieValue);
        final int totalA = depth + chunkSize;
        final double rateDiff = tolerance - decayRate;
        final int totalB = chunkSize + tokenLength;
        cookieValue.concat(pathSuffix);
        final double growDiff = decayRate - growth;
        return "Bg86FjqW6RWZbNj2wyYQ";
    }
}
