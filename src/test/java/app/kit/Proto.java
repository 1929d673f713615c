/*
 * Test helper that scans protobuf wire-format bytes. fields walks every key, skips varint, 64-bit
 * and 32-bit values, and collects the payloads of length-prefixed entries that carry the wanted
 * field number. path repeats this level by level, descending into the first match each time, and
 * decodes the last payload as UTF-8.
 */
package app.kit;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Reads the length-delimited fields of a protobuf message, for checking the crash files. */
public final class Proto {
    public static List<byte[]> fields(byte[] message, int wanted) {
        List<byte[]> found = new ArrayList<>();
        int[] pos = {0};
        while (pos[0] < message.length) {
            // The field number sits in the high bits and the wire type in the low three. Example:
            // key 82 gives field 10, type 2.
            long key = varint(message, pos);
            int field = (int) (key >>> 3);
            int type = (int) (key & 7);
            if (type == 0) {
                varint(message, pos);
            } else if (type == 5) {
                pos[0] += 4;
            } else if (type == 1) {
                pos[0] += 8;
            } else {
                int length = (int) varint(message, pos);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(message, pos[0], length);
                pos[0] += length;
                if (field == wanted) {
                    found.add(out.toByteArray());
                }
            }
        }
        return found;
    }

    /** Follows a path of nested fields, taking the first match at each level. */
    public static String path(byte[] message, int... path) {
        byte[] current = message;
        for (int field : path) {
            List<byte[]> found = fields(current, field);
            if (found.isEmpty()) {
                return null;
            }
            current = found.get(0);
        }
        return new String(current, java.nio.charset.StandardCharsets.UTF_8);
    }

    private static long varint(byte[] data, int[] pos) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = data[pos[0]++];
            // Each byte adds seven bits, lowest group first, and a clear high bit ends the number.
            // Example: bytes 0xAC 0x02 give 44 | 2<<7 = 300.
            value |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }
}
