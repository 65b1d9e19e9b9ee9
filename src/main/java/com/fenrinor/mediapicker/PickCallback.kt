package com.fenrinor.mediapicker

/**
 * Result of a [PicPickHelper] pick, on the main thread.
 */
interface PickCallback {

    /**
     * Local file paths of the picked images.
     */
    fun onPickResult(pathList: List<String>)

    /**
     * A permission the pick needs was refused.
     */
    fun onPermissionDenied(permission: String) {
    }

    /**
     * The user left the album or camera without a picture.
     */
    fun onCancel() {
    }
}
