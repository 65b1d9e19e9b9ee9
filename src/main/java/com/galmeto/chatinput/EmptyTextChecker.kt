/*
 * Maps each text from the input change stream to true when it has zero length, so updateSendButton
 * can tell cleared input from typed.
 */
package com.galmeto.chatinput

import android.text.TextUtils
import io.reactivex.functions.Function

internal object EmptyTextChecker : Function<CharSequence, Boolean> {
    fun isEmptyText(charSequence: CharSequence): Boolean {
        return TextUtils.isEmpty(charSequence)
    }

    @Throws(Exception::class)
    override fun apply(charSequence: CharSequence): Boolean {
        return isEmptyText(charSequence)
    }
}
