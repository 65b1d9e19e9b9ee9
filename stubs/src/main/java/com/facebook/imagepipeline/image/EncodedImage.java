// Stand-in for Fresco (com.facebook.fresco): encoded image bytes with decode hints (not the real library).
package com.facebook.imagepipeline.image;

import com.facebook.common.internal.Supplier;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Encoded bytes read from a stream supplier; each getInputStream() opens a fresh stream. */
public class EncodedImage {

    private final Supplier<FileInputStream> inputStreamSupplier;
    private final int streamSize;
    private int sampleSize = 1;

    public EncodedImage(Supplier<FileInputStream> inputStreamSupplier, int streamSize) {
        this.inputStreamSupplier = inputStreamSupplier;
        this.streamSize = streamSize;
    }

    public InputStream getInputStream() {
        return inputStreamSupplier == null ? null : inputStreamSupplier.get();
    }

    public int getSize() {
        return streamSize;
    }

    public int getSampleSize() {
        return sampleSize;
    }

    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    /**
     * True unless the data is a JPEG whose first length bytes do not end with the EOI marker
     * (FF D9).
     */
    public boolean isCompleteAt(int length) {
        InputStream in = getInputStream();
        if (in == null) {
            return true;
        }
        try {
            int first = in.read();
            int second = in.read();
            if (first != 0xFF || second != 0xD8) {
                return true;
            }
            if (length < 4) {
                return false;
            }
            long toSkip = length - 4;
            while (toSkip > 0) {
                long skipped = in.skip(toSkip);
                if (skipped <= 0) {
                    return false;
                }
                toSkip -= skipped;
            }
            return in.read() == 0xFF && in.read() == 0xD9;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
