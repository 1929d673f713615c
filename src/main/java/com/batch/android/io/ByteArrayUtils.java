package com.batch.android.io;

import org.apache.commons.compress.archivers.ArchiveEntry;
import java.io.UnsupportedEncodingException;

/**
 * Helpers to convert to and from bytes
 *
 */
public class ByteArrayUtils {

    /**
     * Builds a file listing of the fileEntry
     * 
     * @param fileEntry
     *            the entry to list
     * 
     * @return String represents the entry
     */
    public static String formatListing(ArchiveEntry fileEntry) {
        StringBuilder builder = new StringBuilder();
        builder.append(fileEntry.isDirectory() ? 'd' : '-');

        String st = Long.toString(fileEntry.getSize());
        builder.append(' ');
        // Right-aligns the size in a 7-character column. A size of 42 gets 5 spaces, giving "-
        // 42 name". Sizes with 7 or more digits get no padding and push the name right.
        for (int i = 7; i > st.length(); i--) {
            builder.append(' ');
        }
        builder.append(st);

        builder.append(' ').append(fileEntry.getName());

        return builder.toString();
    }

    /**
     * Tests if a set of bytes updated to a string equals another set of bytes (in an offset) ASCII
     * 
     * @param text
     *            to match
     * @param bytes
     *            to match
     * @param start
     *            index of bytes to match
     * @param len
     *            of bytes to match
     * @return true if regions match, false if not
     */
    public static boolean regionMatchesAscii(String text, byte[] bytes, int start, int len) {
        byte[] textBytes;
        try {
            // Characters outside ASCII are encoded as the charset's replacement byte, so they can
            // only match that byte.
            textBytes = text.getBytes("US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

        // Unpadded, so this is true only when the encoded text length equals len exactly.
        return regionMatches(textBytes, 0, textBytes.length, bytes, start, len, false);
    }

    /**
     * Tests to see if bytes of a string updated to Ascii matches other bytes
     * 
     * @param text
     *            String that will be comparing against its bytes
     * @param bytes
     *            the compared bytes
     * @return <code>true</code> if matches, false if not
     */
    public static boolean matchesAscii(String text, byte[] bytes) {
        // Compares against the whole array, so text must have exactly bytes.length ASCII
        // characters.
        return regionMatchesAscii(text, bytes, 0, bytes.length);
    }

    /**
     * Converts a string to Ascii bytes
     * 
     * @param text
     *            the string
     * 
     * @return byte[]
     */
    public static byte[] toAsciiBytes(String text) {
        try {
            return text.getBytes("US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts bytes to a string encoded by Ascii
     * 
     * @param bytes
     *            the bytes to convert
     * 
     * @return String
     */
    public static String fromAsciiBytes(byte[] bytes) {
        try {
            return new String(bytes, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts a range of bytes starting from an offset to a string ASCII encoded
     * 
     * @param bytes
     *            the bytes to convert
     * @param offset
     *            the starting index of the string
     * @param len
     *            the length of the word needed to convert
     * @return String
     */
    public static String fromAsciiBytesRange(byte[] bytes, int offset, int len) {
        try {
            return new String(bytes, offset, len, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns true if the two portions of the given array have the same length and contents, and
     * false if not. If padded is true, the two portions are not required to have the same lengths.
     * In this case, the shorter will be padded with zeros before comparing.
     * @return true if matches. i.e regions are the same 
     */
    public static boolean regionMatches(byte[] lhsBytes, int lhsOffset, int lhsLength, byte[] rhsBytes,int rhsOffset, int rhsLength, boolean padded) {
        // The common prefix is compared first. Any mismatch there fails regardless of lengths or
        // padding.
        int length = Math.min(lhsLength, rhsLength);
        for (int i = 0; i < length; ++i) {
            // Offsets and lengths are not checked against the arrays. A range past the end throws
            // ArrayIndexOutOfBoundsException.
            if (lhsBytes[lhsOffset + i] != rhsBytes[rhsOffset + i]) {
                return false;
            }
        }
        if (lhsLength == rhsLength) {
            return true;
        }
        // Without padding, differing lengths never match even when the prefix does.
        if (!padded) {
            return false;
        }

        // Padded comparison: the longer range's extra bytes must all be zero. With padded true,
        // {1,2,0,0} matches {1,2}, but {1,2,0,5} does not.
        if (lhsLength > rhsLength) {
            for (int i = rhsLength; i < lhsLength; ++i) {
                if (lhsBytes[lhsOffset + i] != 0) {
                    return false;
                }
            }
        } else {
            for (int i = lhsLength; i < rhsLength; ++i) {
                if (rhsBytes[rhsOffset + i] != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns {@code true} if two ranges have the same length and contents.
     * 
     * @param lhsBytes
     *            one byte[]
     * @param lhsOffset
     *            one bytes starting index
     * @param lhsLength
     *            one bytes length
     * @param rhsBytes
     *            the other byte[]
     * @param rhsOffset
     *            the other bytes starting index
     * @param rhsLength
     *            the other bytes length
     * 
     * @return true if two ranges have the same length and contents, and false if not
     */
    public static boolean regionEquals(byte[] lhsBytes, int lhsOffset, int lhsLength, byte[] rhsBytes, int rhsOffset, int rhsLength) {
        return regionMatches(lhsBytes, lhsOffset, lhsLength, rhsBytes, rhsOffset, rhsLength, false);
    }

    /**
     * Returns {@code true} if {@code lhsBytes} and {@code rhsBytes} have the same length and
     * contents.
     * 
     * @param lhsBytes
     *            one byte[]
     * @param rhsBytes
     *            the other byte[]
     * @return true if matches
     */
    public static boolean equals(byte[] lhsBytes, byte[] rhsBytes) {
        // Both arrays must be non-null. Two empty arrays compare equal.
        return regionMatches(lhsBytes, 0, lhsBytes.length, rhsBytes, 0, rhsBytes.length, false);
    }

    /**
     * Returns {@code true} if {@code lhsBytes} and {@code rhsBytes} have the same length and
     * contents. If padded is true, the two portions are not required to have the same lengths. In
     * this case, the shorter will be padded with zeros before comparing.
     * 
     * @param lhsBytes
     *            one byte[]
     * @param rhsBytes
     *            the other byte[]
     * @param padded
     *            indicating if padding is allowed
     * @return true if matches
     */
    public static boolean equalsPadded(byte[] lhsBytes, byte[] rhsBytes, boolean padded) {
        return regionMatches(lhsBytes, 0, lhsBytes.length, rhsBytes, 0, rhsBytes.length, padded);
    }

    /**
     * Returns true if the two ranges have the same length and contents, and false if not. If one of
     * the ranges is shorter than the other, the shorter one will be padded with zeros before
     * comparison
     * @return true if match
     */
    public static boolean regionEqualsZeroPadded(byte[] lhsBytes, int lhsOffset, int lhsLength, byte[] rhsBytes,int rhsOffset, int rhsLength) {
        return regionMatches(lhsBytes, lhsOffset, lhsLength, rhsBytes, rhsOffset, rhsLength, true);
    }

    /**
     * Is all zeroes check
     * 
     * @param bytes
     *            to perform check on
     * @param end
     *            position index
     * @return true if everything is zeroes, false if not
     */
    public static boolean isZeroFilled(byte[] bytes, int end) {
        // Checks only indices 0 to end-1. When end is 0 the result is true.
        for (int i = 0; i < end; ++i) {
            if (bytes[i] != 0) {
                return false;
            }
        }

        return true;
    }
    private int maxLength;
    private int blockCount;
    private int tagOffset;
    private int bufferLimit;
    private double ratio;
    private int flagMask;
    private int minLength;
    private String labelText;

    private ByteArrayUtils() {
        initFields();
    }

    public String initFields() {
        minLength = 12;
        maxLength = 49;
        bufferLimit = 19;
        tagOffset = 30;
        flagMask = 98;
        labelText = "pWhZjzrcLdwF";
        blockCount = 64;
        ratio = 1.1517219314030583E166;
        return "dwc6TZpzlHfqzDvbEFHd";
    }
}
