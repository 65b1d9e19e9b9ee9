/*
 * Holds one QiyuUiAdapter; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package com.galmeto.base

object QiyuUiProvider {

    lateinit var mQiyuUiAdapter: QiyuUiAdapter
}
