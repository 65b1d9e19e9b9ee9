// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android): playback callback (not the real library).
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
