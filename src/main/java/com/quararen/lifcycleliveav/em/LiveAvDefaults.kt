package com.quararen.lifcycleliveav.em

/*
 * Default LiteAV settings for pulling and pushing streams. The numbers are the SDK's constants
 * (TXLiveConstants), named beside each.
 */

/** RENDER_ROTATION_PORTRAIT: the played picture is not rotated. */
const val RENDER_ROTATION = 0

/** ENCODE_VIDEO_HARDWARE: push encodes with the hardware encoder. */
fun defaultHardwareAcceleration(): Int = 1

/** No custom capture: the SDK's own camera and microphone are used. */
fun defaultCustomModeType(): Int = 0

/** VIDEO_QUALITY_STANDARD_DEFINITION */
fun videoQualitySd(): Int = 1

/** VIDEO_QUALITY_HIGH_DEFINITION */
fun videoQualityHd(): Int = 2

/** VIDEO_QUALITY_SUPER_DEFINITION */
fun videoQualityFhd(): Int = 3

/** VIDEO_QUALITY_ULTRA_DEFINITION */
fun videoQualityBd(): Int = 7

/** VIDEO_QUALITY_LINKMIC_MAIN_PUBLISHER */
fun videoQualityLinkMacMain(): Int = 4

/** VIDEO_QUALITY_LINKMIC_SUB_PUBLISHER */
fun videoQualityLinkMacSub(): Int = 5

/** VIDEO_RESOLUTION_TYPE_540_960 for a normal push. */
fun normalPushResolution(): Int = 1

/** VIDEO_RESOLUTION_TYPE_360_640 for each side of a PK. */
fun pkPushResolution(): Int = 0

/** VIDEO_RESOLUTION_TYPE_320_480 for a link-mic guest's small picture. */
fun linkVideoPushResolution(): Int = 6
