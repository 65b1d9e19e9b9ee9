/*
 * Counts non-overlapping occurrences of target by cutting str after each match. An empty str or
 * target gives 0. For example, "00000" with "0000" yields 1.
 */
package com.tortenex.deviceunique

import android.text.TextUtils

fun countOccurrences(str: String, target: String): Int {
    var count = 0
    if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(target)) {
        var rest = str
        var index = rest.indexOf(target)
        while (index != -1) {
            count++
            rest =
                rest.substring(index + target.length, rest.length)
            index = rest.indexOf(target)
        }
    }
    return count
}
