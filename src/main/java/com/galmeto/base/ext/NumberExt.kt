package com.galmeto.base.ext

import java.util.Locale

/**
 * 数字相关扩展
 */

/**
 * Formats the number with the given count of decimal places, e.g. 3.14159.floatFormat(2) gives
 * "3.14" and 5L.floatFormat(2) gives "5.00".
 */
fun Number.floatFormat(digits: Int): String {
    return String.format(Locale.US, "%.${digits}f", this.toDouble())
}
