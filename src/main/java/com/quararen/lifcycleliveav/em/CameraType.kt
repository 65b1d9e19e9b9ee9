/*
 * Names the two cameras, front and back.
 */
package com.quararen.lifcycleliveav.em

enum class CameraType {
    FrontCamera,
    BackCamera
}
