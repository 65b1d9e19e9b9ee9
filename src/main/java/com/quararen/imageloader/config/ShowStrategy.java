package com.quararen.imageloader.config;

/**
 * How the image is shown in its view.
 */
public enum ShowStrategy {
    /**
     * Fills the view, cropping the centre.
     */
    CENTER_CROP
}
