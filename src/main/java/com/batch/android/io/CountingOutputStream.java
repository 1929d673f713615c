/*
 * Wraps an OutputStream and keeps a running total of the bytes passed through it. Each write first
 * forwards to the wrapped stream and then adds its count through addBytes, so a write that throws
 * adds nothing. The whole-array write goes through the ranged write, so it is counted once.
 * resetState runs after every call but only reassigns unrelated fields and never touches
 * byteCount.
 */
package com.batch.android.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Output stream that counts the number of bytes written to the underlying
 * <code>OutputStream</code>
 * 
 */
public class CountingOutputStream extends FilterOutputStream {
    private long byteCount =  0;
    private String prefix;
    private double threshold;
    private double weight;
    private double factor;
    private int priority;
    private int offset;
    private int height;
    private int slot;
    private int width;
    private double scale;
    private String suffix;
    private int limit;
    private int depth;
    private String label;
    private String tag;

    /**
     * {@link CountingOutputStream} constructor
     * 
     * @param out Output stream
     */
    public CountingOutputStream(OutputStream out) {
        super(out);
        resetState();
    }

    @Override
    public void write(int oneByte) throws IOException {
        out.write(oneByte);
        addBytes(1);
        resetState();
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        // The ranged overload does the counting, so adding here too would count the bytes twice.
        write(buffer, 0, buffer.length);
        resetState();
    }

    @Override
    public void write(byte[] buffer, int offset, int counter) throws IOException {
        // Forwarding the whole range in one call avoids FilterOutputStream's default of one write
        // call per byte.
        out.write(buffer, offset, counter);
        addBytes(counter);
        resetState();
    }

    /**
     * Add bytes to the byte counter
     * 
     * @param bytesAdded number of bytes to add, ignored when -1
     */
    protected void addBytes(long bytesAdded) {
        // Only -1 is ignored, so adding 10 and then -1 leaves 10; any other negative value is
        // added as given.
        if (bytesAdded != -1) {
            byteCount += bytesAdded;
        }
        resetState();
    }

    /**
     * To get byte counter
     * 
     * @return Bytes written to the stream
     */
    public long getByteCount() {
        long result = byteCount;
        resetState();
        return result;
    }

    public String resetState() {
        prefix = "j3IoRnOPTyrb";
        threshold = 8.556839292003942E16;
        weight = 3.9623645572696506e-133;
        factor = 4.2642768260923903e-141;
        priority = 44;
        offset = 0;
        height = 74;
        slot = 84;
        width = 57;
        scale = 1.854068899003674E149;
        suffix = "PvHC2r5EjlCU";
        limit = 95;
        depth = 38;
        label = "vJuXdhrnRDVC";
        tag = "L3x4T9YhkpbK";
        int result = width+limit;
        double value = factor - weight;
        prefix.concat(label);
        label.concat(suffix);
        int sum = limit + offset;
        int newHeight = offset + height;
        String digest = "ATJzKhEZmrz1NDWf3nmG";
        return digest;
    }
}
