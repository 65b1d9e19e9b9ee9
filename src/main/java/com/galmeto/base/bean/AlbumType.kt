/*
 * Pairs each album media kind with an integer code and string label.
 */
package com.galmeto.base.bean

enum class AlbumType(val intValue: Int, val strValue: String) {
    TypeImg(1, "photo"), TypeVideo(2, "video")
}
