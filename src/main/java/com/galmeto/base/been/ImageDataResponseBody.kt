/*
 * Holds a response made of a code string and an image URL.
 */
package com.galmeto.base.been

data class ImageDataResponseBody(val code: String,val imgurl :String)
