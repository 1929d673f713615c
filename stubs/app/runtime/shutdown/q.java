// Stand-in for Fabric's queue file (outside code that no registry serves): a file of length-prefixed
// elements, added at the end and removed from the front.
package app.runtime.shutdown;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class q implements Closeable {
    /** Reads one element. */
    public interface c {
        void a(InputStream in, int length) throws IOException;
    }

    private final File file;
    private final List<byte[]> elements = new ArrayList<>();

    public q(File file) throws IOException {
        this.file = file;
        if (file.exists()) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                while (true) {
                    int length;
                    try {
                        length = in.readInt();
                    } catch (EOFException end) {
                        break;
                    }
                    byte[] data = new byte[length];
                    in.readFully(data);
                    elements.add(data);
                }
            }
        } else {
            save();
        }
    }

    /** Adds an element at the end. */
    public synchronized void a(byte[] data) throws IOException {
        elements.add(data.clone());
        save();
    }

    /** Bytes that the elements take in the file. */
    public synchronized int a() {
        int used = 0;
        for (byte[] data : elements) {
            used += 4 + data.length;
        }
        return used;
    }

    public synchronized boolean b() {
        return elements.isEmpty();
    }

    /** Removes the oldest element. */
    public synchronized void c() throws IOException {
        if (!elements.isEmpty()) {
            elements.remove(0);
            save();
        }
    }

    /** Hands each element, oldest first, to the reader. */
    public synchronized void a(c reader) throws IOException {
        for (byte[] data : elements) {
            reader.a(new ByteArrayInputStream(data), data.length);
        }
    }

    @Override
    public void close() {
    }

    private void save() throws IOException {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            for (byte[] data : elements) {
                out.writeInt(data.length);
                out.write(data);
            }
        }
    }
}
