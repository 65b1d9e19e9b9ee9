package com.galmeto.base.bean

import android.net.Uri
import android.os.Parcelable

/**
 * An item of a video list: what to play and which cover to show before it plays.
 */
interface PlayAble : Parcelable {
    val playUrl: Uri

    val videoCover: Uri
}
