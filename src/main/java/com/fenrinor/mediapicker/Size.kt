package com.fenrinor.mediapicker

/**
 * Aspect ratio a picked image is cropped to, e.g. Size(1, 1) for a square avatar.
 */
class Size(val width: Int, val height: Int)
