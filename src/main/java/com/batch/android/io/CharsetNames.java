package com.batch.android.io;

/**
 * Names of {@link java.nio.charset.Charset}s used by this library
 * 
 */
public class CharsetNames {

    /**
     * Latin-1 : ISO-8859-1
     */
    public static final String LATIN1 = "ISO-8859-1";

    /**
     * 8-bit UCS transformation format : UTF-8
     */
    public static final String UTF8 = "UTF-8";

    /**
     * Basic Latin : US-ASCII
     */
    public static final String US_ASCII = "US-ASCII";

    /**
     * Sixteen-bit UCS transformation format, big-endian : UTF-16BE
     */
    public static final String UTF16BE = "UTF-16BE";

    /**
     * Sixteen-bit UCS transformation format, little-endian : UTF-16LE
     */
    public static final String UTF16LE = "UTF-16LE";

    /**
     * Sixteen-bit UCS Transformation Format, byte order identified by an optional byte-order
     * mark : UTF-16
     */
    public static final String UTF16 = "UTF-16";
    private String userAgent;
    private String tokenPrefix;
    private int level;
    private int timeoutSeconds;
    private String keyName;
    private double scaleValue;
    private double offsetX;
    private int queueDepth;
    private int bufferOffset;
    private int headerSize;
    private double gainValue;
    private int retryCount;
    private int maxItems;
    private double delayFactor;
    private String hostName;
    private int port;

    public CharsetNames() {
        initFields();
    }

    public String initFields() {
        maxItems = 79;
        gainValue = -3.8865661547559366E225;
        headerSize = 63;
        keyName = "BlTYf8QNhGtI";
        scaleValue = 1.857359353362998e-225;
        timeoutSeconds = 28;
        bufferOffset = 45;
        tokenPrefix = "HEw6SCfD3Hhu";
        retryCount = 52;
        userAgent = "HaGIkptxdLUS";
        port = 38;
        hostName = "locKY2nGsjL7";
        level = 7;
        offsetX = -2.173802356697208E171;
        queueDepth = 33;
        delayFactor = -6.2901843453097e-234;
        double record = offsetX - gainValue;
        double item = gainValue - scaleValue;
        int slot = level+port;
        int combined = port + timeoutSeconds;
        double region = scaleValue - delayFactor;
        return "a2fyh75mTLEOrmIZDQJm";
    }
}
