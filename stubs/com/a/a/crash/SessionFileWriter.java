// Stand-in for the protobuf CodedOutputStream subset that the crash kit uses (outside code that no
// registry serves): writes protobuf fields (varint, 64-bit varint, length-delimited, fixed32) and
// sizes them. writeFloat and writeRawInt32 carry the fixed field numbers 1 (float) and 2 (sint32).
package com.a.a.crash;

import java.io.Flushable;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Every write in this stub goes straight to the given stream, and flush only flushes that stream.
 * Protobuf's CodedOutputStream, when built on an OutputStream, instead holds bytes in its own
 * buffer and hands them to the stream only when that buffer fills or flush is called.
 */
final class SessionFileWriter implements Flushable {
    private static final int VARINT = 0;
    private static final int LENGTH_DELIMITED = 2;
    private static final int FIXED32 = 5;
    private final OutputStream out;

    SessionFileWriter(OutputStream out) {
        this.out = out;
    }

    void writeTag(int field, int wireType) throws IOException {
        writeRawVarint((field << 3) | wireType);
    }

    void writeLength(int length) throws IOException {
        writeRawVarint(length & 0xffffffffL);
    }

    void writeBytes(int field, LogBytesDecoder value) throws IOException {
        writeTag(field, LENGTH_DELIMITED);
        writeLength(value.size());
        out.write(value.bytes);
    }

    void writeInt64(int field, long value) throws IOException {
        writeTag(field, VARINT);
        writeRawVarint(value);
    }

    void writeInt32(int field, int value) throws IOException {
        writeTag(field, VARINT);
        writeRawVarint(value >= 0 ? value : (long) value);
    }

    void writeUInt32(int field, int value) throws IOException {
        writeTag(field, VARINT);
        writeRawVarint(value & 0xffffffffL);
    }

    void writeBool(int field, boolean value) throws IOException {
        writeTag(field, VARINT);
        out.write(value ? 1 : 0);
    }

    void writeFloat(float value) throws IOException {
        writeTag(1, FIXED32);
        int bits = Float.floatToRawIntBits(value);
        for (int i = 0; i < 4; i++) {
            out.write((bits >>> (8 * i)) & 0xff);
        }
    }

    void writeRawInt32(int value) throws IOException {
        writeTag(2, VARINT);
        writeRawVarint(((value << 1) ^ (value >> 31)) & 0xffffffffL);
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    private void writeRawVarint(long value) throws IOException {
        while ((value & ~0x7fL) != 0) {
            out.write((int) ((value & 0x7f) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    static int sizeTag(int field) {
        return sizeVarint(field << 3);
    }

    static int sizeVarint(int value) {
        return sizeRawVarint(value & 0xffffffffL);
    }

    static int sizeBytes(int field, LogBytesDecoder value) {
        return sizeTag(field) + sizeVarint(value.size()) + value.size();
    }

    static int sizeInt64(int field, long value) {
        return sizeTag(field) + sizeRawVarint(value);
    }

    static int sizeInt32(int field, int value) {
        return sizeTag(field) + sizeRawVarint(value >= 0 ? value : (long) value);
    }

    static int sizeUInt32(int field, int value) {
        return sizeTag(field) + sizeVarint(value);
    }

    static int sizeBool(int field) {
        return sizeTag(field) + 1;
    }

    static int sizeFloat() {
        return sizeTag(1) + 4;
    }

    static int sizeRawInt32(int value) {
        return sizeTag(2) + sizeVarint((value << 1) ^ (value >> 31));
    }

    private static int sizeRawVarint(long value) {
        int size = 1;
        while ((value & ~0x7fL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }
}
