// Stand-in for the protobuf ByteString subset that the crash kit uses (outside code that no registry
// serves): an immutable run of bytes.
package com.a.a.crash;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class LogBytesDecoder {
    final byte[] bytes;

    private LogBytesDecoder(byte[] bytes) {
        this.bytes = bytes;
    }

    static LogBytesDecoder of(String text) {
        return new LogBytesDecoder(text.getBytes(StandardCharsets.UTF_8));
    }

    static LogBytesDecoder fromBytes(byte[] data, int length) {
        return new LogBytesDecoder(Arrays.copyOf(data, length));
    }

    int size() {
        return bytes.length;
    }
}
