// Stand-in for Fresco (com.facebook.fresco): stream cut to a byte limit (not the real library).
package com.facebook.common.streams;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads at most limit bytes of the wrapped stream, then reports end of stream. */
public class LimitedInputStream extends FilterInputStream {

    private int bytesToRead;
    private int bytesToReadWhenMarked;

    public LimitedInputStream(InputStream inputStream, int limit) {
        super(inputStream);
        if (inputStream == null) {
            throw new NullPointerException();
        }
        if (limit < 0) {
            throw new IllegalArgumentException("limit must be >= 0");
        }
        bytesToRead = limit;
        bytesToReadWhenMarked = -1;
    }

    @Override
    public int read() throws IOException {
        if (bytesToRead == 0) {
            return -1;
        }
        int b = in.read();
        if (b != -1) {
            bytesToRead--;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (bytesToRead == 0) {
            return -1;
        }
        int n = in.read(buffer, offset, Math.min(length, bytesToRead));
        if (n > 0) {
            bytesToRead -= n;
        }
        return n;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long skipped = in.skip(Math.min(byteCount, bytesToRead));
        bytesToRead -= skipped;
        return skipped;
    }

    @Override
    public int available() throws IOException {
        return Math.min(in.available(), bytesToRead);
    }

    @Override
    public synchronized void mark(int readLimit) {
        if (in.markSupported()) {
            in.mark(readLimit);
            bytesToReadWhenMarked = bytesToRead;
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        if (!in.markSupported()) {
            throw new IOException("mark is not supported");
        }
        if (bytesToReadWhenMarked == -1) {
            throw new IOException("mark not set");
        }
        in.reset();
        bytesToRead = bytesToReadWhenMarked;
    }
}
