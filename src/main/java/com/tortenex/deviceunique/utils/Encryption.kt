package com.tortenex.deviceunique.utils

import java.security.MessageDigest

object Encryption {

    /**
     * 32 lower-case hex characters of the UTF-8 bytes' MD5.
     */
    fun md5(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { String.format("%02x", it.toInt() and 0xff) }
    }
}
