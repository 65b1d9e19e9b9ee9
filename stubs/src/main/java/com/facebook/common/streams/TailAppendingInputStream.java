// Stand-in for Fresco (com.facebook.fresco): stream followed by fixed tail bytes (not the real library).
package com.facebook.common.streams;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads the wrapped stream to its end, then the tail bytes. */
public class TailAppendingInputStream extends FilterInputStream {

    private final byte[] tail;
    private int tailOffset;

    public TailAppendingInputStream(InputStream inputStream, byte[] tail) {
        super(inputStream);
        if (inputStream == null || tail == null) {
            throw new NullPointerException();
        }
        this.tail = tail;
    }

    @Override
    public int read() throws IOException {
        int b = in.read();
        if (b != -1) {
            return b;
        }
        return tailOffset < tail.length ? (tail[tailOffset++] & 0xFF) : -1;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int n = in.read(buffer, offset, count);
        if (n != -1) {
            return n;
        }
        if (count == 0) {
            return 0;
        }
        int copied = 0;
        while (copied < count && tailOffset < tail.length) {
            buffer[offset + copied++] = tail[tailOffset++];
        }
        return copied > 0 ? copied : -1;
    }

    /**
     * Always false in this stub, whereas Fresco's class follows the wrapped stream's mark support
     * and restores the tail position on reset.
     */
    @Override
    public boolean markSupported() {
        return false;
    }
}
