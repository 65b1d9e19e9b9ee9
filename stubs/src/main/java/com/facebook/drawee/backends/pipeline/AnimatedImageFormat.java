// Stand-in for Fresco (com.facebook.fresco): reads frame timings of animated WebP and GIF files (not the real library).
package com.facebook.drawee.backends.pipeline;

import java.util.ArrayList;
import java.util.List;

/** Frame durations and loop count of an animated WebP or GIF; null for anything else. */
final class AnimatedImageFormat {

    private static final int DEFAULT_FRAME_MS = 100;

    final int[] frameDurationsMs;
    final int loopCount;

    private AnimatedImageFormat(List<Integer> durations, int loopCount) {
        frameDurationsMs = new int[durations.size()];
        for (int i = 0; i < frameDurationsMs.length; i++) {
            int d = durations.get(i);
            frameDurationsMs[i] = d <= 10 ? DEFAULT_FRAME_MS : d;
        }
        this.loopCount = loopCount;
    }

    static AnimatedImageFormat read(byte[] data) {
        if (data == null || data.length < 12) {
            return null;
        }
        if (startsWith(data, 0, "RIFF") && startsWith(data, 8, "WEBP")) {
            return readWebp(data);
        }
        if (startsWith(data, 0, "GIF8")) {
            return readGif(data);
        }
        return null;
    }

    /** RIFF chunks: ANIM holds the loop count, each ANMF a frame with its 24-bit duration. */
    private static AnimatedImageFormat readWebp(byte[] data) {
        List<Integer> durations = new ArrayList<>();
        int loopCount = 0;
        int offset = 12;
        while (offset + 8 <= data.length) {
            String fourcc = new String(data, offset, 4, java.nio.charset.StandardCharsets.US_ASCII);
            long size = u32(data, offset + 4);
            int payload = offset + 8;
            if ("ANIM".equals(fourcc) && payload + 6 <= data.length) {
                loopCount = (data[payload + 4] & 0xFF) | ((data[payload + 5] & 0xFF) << 8);
            } else if ("ANMF".equals(fourcc) && payload + 15 <= data.length) {
                durations.add((data[payload + 12] & 0xFF) | ((data[payload + 13] & 0xFF) << 8)
                        | ((data[payload + 14] & 0xFF) << 16));
            }
            long next = payload + size + (size & 1);
            if (next > Integer.MAX_VALUE || next <= offset) {
                break;
            }
            offset = (int) next;
        }
        return durations.size() > 1 ? new AnimatedImageFormat(durations, loopCount) : null;
    }

    /**
     * Graphic control extensions (21 F9 04) give each frame's delay in 1/100 s; the NETSCAPE2.0
     * block gives the loop count (0 = endless). Without that block a GIF plays once.
     */
    private static AnimatedImageFormat readGif(byte[] data) {
        List<Integer> durations = new ArrayList<>();
        int loopCount = 1;
        for (int i = 0; i + 7 < data.length; i++) {
            if ((data[i] & 0xFF) == 0x21 && (data[i + 1] & 0xFF) == 0xF9 && data[i + 2] == 4) {
                durations.add(((data[i + 4] & 0xFF) | ((data[i + 5] & 0xFF) << 8)) * 10);
            } else if ((data[i] & 0xFF) == 0x21 && (data[i + 1] & 0xFF) == 0xFF && startsWith(data, i + 3, "NETSCAPE2.0")
                    && i + 18 <= data.length) {
                loopCount = (data[i + 16] & 0xFF) | ((data[i + 17] & 0xFF) << 8);
            }
        }
        return durations.size() > 1 ? new AnimatedImageFormat(durations, loopCount) : null;
    }

    private static boolean startsWith(byte[] data, int offset, String ascii) {
        if (offset + ascii.length() > data.length) {
            return false;
        }
        for (int i = 0; i < ascii.length(); i++) {
            if (data[offset + i] != (byte) ascii.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private static long u32(byte[] data, int offset) {
        return (data[offset] & 0xFFL) | ((data[offset + 1] & 0xFFL) << 8) | ((data[offset + 2] & 0xFFL) << 16)
                | ((data[offset + 3] & 0xFFL) << 24);
    }
}
