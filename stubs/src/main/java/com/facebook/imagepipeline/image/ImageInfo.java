// Stand-in for Fresco (com.facebook.fresco): facts about a loaded image (not the real library).
package com.facebook.imagepipeline.image;

public interface ImageInfo {
    int getWidth();

    int getHeight();
}
