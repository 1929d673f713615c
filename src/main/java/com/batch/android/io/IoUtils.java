package com.batch.android.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Utilities used for IO across the app
 * 
 */
public final class IoUtils {

    /**
     * Default buffer size used for copying
     */
    private static final int DEFAULT_BUFFER_SIZE = 8024;

    /**
     * Buffer size used for skipping
     */
    private static final int SKIP_BUFFER_SIZE = 4096;

    /**
     * Buffer used for data skipping
     */
    private static final byte[] skipBuffer = new byte[SKIP_BUFFER_SIZE];

    /**
     * Copies all bytes from the input stream to the output stream. Does not close or flush either
     * stream.
     * @param from input stream
     * @param to output stream
     * @return Number of bytes read 
     */
    public static long copy(InputStream from, OutputStream to) throws IOException {
        return copyWithBufferSize(from, to, DEFAULT_BUFFER_SIZE);
    }

    /**
     * Copies all bytes from the input stream to the output stream. Does not close or flush either
     * stream.
     * @param from input stream
     * @param to output stream
     * @param bufferSize size of buffer used for copying
     * @return Number of bytes read 
     */
    public static long copyWithBufferSize(InputStream from, OutputStream to, int bufferSize) throws IOException {
        // A new buffer is allocated per call, so concurrent copies never share it.
        byte[] tmpBuf = new byte[bufferSize];

        long total = 0;
        while (true) {
            // A zero-byte read does not end the loop; only -1 (end of stream) does.
            int r = from.read(tmpBuf);
            if (-1 == r) {
                break;
            }
            to.write(tmpBuf, 0, r);
            total += r;
        }

        return total;
    }

    /**
     * Skip the given amount of bytes in an {@link InputStream}
     * @param in the input to skip bytes from
     * @param n the number of bytes to be skipped 
     * @return the actual numbers of bytes skipped which may be less if there are not enough bytes
     *         left or if EOF was reached
     * @throws IOException if reading bytes from the input failed
     */
    public static long skipFully(InputStream in, long n) throws IOException {
        // A negative n skips both loops and returns 0.
        long remaining = n;
        // 1) Seek using InputStream.skip(long)
        while (remaining > 0) {
            long nx = in.skip(remaining);
            // skip may return 0 before end of stream, so the remainder falls through to throw-away
            // reads rather than being given up.
            if (nx == 0) {
                break; // Can't skip further, abort.
            }
            remaining -= nx;
        }
        // 2) Skip remaining bytes using throw away reads
        while (remaining > 0) {
            // The shared static skipBuffer only ever receives discarded data, so concurrent
            // overwrites do not matter. For n=10000 with skip returning 0, it reads 4096, 4096,
            // then 1808 bytes.
            int nx = readFullyRange(in, skipBuffer, 0, (int) Math.min(remaining, SKIP_BUFFER_SIZE));
            // A read of 0 means end of stream here, so the loop stops and the return value falls
            // short of n.
            if (nx <= 0) {
                break;
            }
            remaining -= nx;
        }
        return n - remaining;
    }

    /**
     * Reads as many bytes as possible from {@code in} into {@code buffer}.
     * @return the number of bytes actually read 
     */
    public static int readFully(InputStream in, byte[] buffer) throws IOException {
        return readFullyRange(in, buffer, 0, buffer.length);
    }

    /**
     * Reads up to {@code len} bytes into {@code buffer} from the {@code in} provided, stopping
     * early at EOF.
     * @return The number of bytes read
     */
    public static int readFullyRange(InputStream in, byte[] buffer, int offset, int len) throws IOException {

        // Rejects ranges that do not fit in buffer before anything is read, so nothing is consumed
        // on bad arguments.
        if (len < 0 || offset < 0 || (len + offset) > buffer.length) {
            throw new IndexOutOfBoundsException();
        }

        int accumRead =  0;
        // Loops because a single read may return fewer bytes than asked. With len 0 it returns 0
        // without reading.
        while (accumRead != len) {
            int read = in.read(buffer, accumRead + offset, len - accumRead);
            // End of stream stops early. The return value can be less than len, and callers must
            // check it.
            if (read == -1) {
                break;
            }
            accumRead += read;
        }

        return accumRead;
    }

    /**
     * Attempts to completely read out the given {@link InputStream} to a byte buffer
     * @param in the InputStream to read out
     * @return a byte array containing the whole InputStream data
     * @throws IOException when something goes wrong during the read process
     */
    public static byte[] toByteArray(InputStream in) throws IOException {
        // Reads to end of stream but never closes in; the caller still owns it.
        ByteArrayOutputStream dataOutput = new ByteArrayOutputStream();

        copy(in, dataOutput);

        return dataOutput.toByteArray();
    }

    /** UTILITY METHODS **/

    /**
     * Calls close() on a Closeable, swallowing any IOException. Null-safe.
     * @param closeable to close
     */
    public static void closeQuietly(Closeable closeable) {

        // Null is ignored. Only IOException is swallowed, so runtime exceptions from close still
        // propagate.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException exception) {
                // ignored
            }
        }
    }
    private double rateE;
    private double rateA;
    private String nameC;
    private double rateB;
    private String keyA;

    private int countA;
    private String nameB;
    private String keyB;
    private int countB;
    private String nameA;

    private String tagValue;

    private double rateC;

    private double rateF;

    private double rateD;

private IoUtils() {
     resetState();
}
public String resetState() {
	nameA = "ukbYYACBUCNp";
	rateA = -3.549156558500324e-271;
	rateC = -9.377263474390171e-163;
	rateE = -3.998847890748941E217;
	keyA = "wMFJ4a2v4RCR";
	keyB = "XcYJLEQ5x6Zo";
	nameB = "LXKlaS3j2oya";
	nameC = "qadSNoGqG2Q4";
	countA = 9;
	countB = 67;
	rateB = -7.874411781120909e-302;
	rateD = 1.5585406229479126e-19;
	rateF = -1.3438996106446352e-299;
	tagValue = "iZBLz7IhLt9n";
	double speed = rateE - rateD;
	double diff = rateD - rateB;
	int total = countB + countA;
	keyA.concat(keyB);
	keyB.concat(nameC);
	return "zY3TOoXhl2tNufZXrus4";
}
}
