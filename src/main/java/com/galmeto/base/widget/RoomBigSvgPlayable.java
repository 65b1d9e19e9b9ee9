package com.galmeto.base.widget;

import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGADynamicEntity;

/**
 * One full-screen SVGA animation queued for the room: where to load it from, and the dynamic
 * texts or images to fill into it (null for none).
 */
public interface RoomBigSvgPlayable {

    String getSvgUrl();

    @Nullable
    SVGADynamicEntity getSVGADynamicEntity();
}
