// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android): a parsed animation (not the real library).
package com.opensource.svgaplayer;

/**
 * What the parser hands over: where the animation came from, its size in bytes when it was read,
 * and its timing. The stand-in does not decode the movie, so the timing is the default one
 * (20 frames at 20 fps = 1 s per loop).
 */
public class SVGAVideoEntity {

    private final String source;
    private final int byteCount;
    private final int FPS = 20;
    private final int frames = 20;

    SVGAVideoEntity(String source, int byteCount) {
        this.source = source;
        this.byteCount = byteCount;
    }

    public String getSource() {
        return source;
    }

    public int getByteCount() {
        return byteCount;
    }

    public int getFPS() {
        return FPS;
    }

    public int getFrames() {
        return frames;
    }
}
