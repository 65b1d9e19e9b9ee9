package com.galmeto.base.bean

/**
 * A short video with the author and review data shown next to it.
 */
interface IsmallVideoPlayAble : PlayAble {
    val videoId: String?

    val videoTitte: String?

    val userNick: String?

    val videoAuthStatus: String?

    val userId: String?
}
