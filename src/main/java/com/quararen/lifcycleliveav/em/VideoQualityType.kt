/*
 * Lists six video quality options, from SD to LINKMACSUB.
 */
package com.quararen.lifcycleliveav.em

enum class VideoQualityType {
    SD,
    HD,
    FHD,
    BD,
    LINKMACMAIN,
    LINKMACSUB
}
