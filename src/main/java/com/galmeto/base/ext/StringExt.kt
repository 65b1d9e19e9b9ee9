/*
 * Converts strings for display: a short toast of the text, an age in whole years from a yyyy-MM-dd
 * birth date, and a coin amount scaled into 万 or 亿.
 */
package com.galmeto.base.ext

import android.widget.Toast
import com.quararen.ut.AppCache
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * String 相关扩展
 */

fun String.asToast() {
    Toast.makeText(AppCache.getContext(), this, Toast.LENGTH_SHORT).show()
}

fun String.birthDayAgeFormat(): Int {
    val dateTimeFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    val date = dateTimeFormatter.parse(this)
    val calendar = Calendar.getInstance()
    val nowYear = calendar.get(Calendar.YEAR)
    val nowMonth = calendar.get(Calendar.MONTH)
    val nowDay = calendar.get(Calendar.DAY_OF_MONTH)
    calendar.time = date
    val year = calendar.get(Calendar.YEAR)
    val month = calendar.get(Calendar.MONTH)
    val day = calendar.get(Calendar.DAY_OF_MONTH)
    val age = nowYear - year
    // The age is one year less until this year's birthday is reached. For example, birth in month
    // 5 on day 20 and today in month 5 on day 19, 30 years later, gives 29.
    return if (nowMonth < month || nowMonth == month && nowDay < day) {
        age - 1
    } else {
        age
    }
}


fun String.coinNumformat():String {
    var result:String = this
    if (result.contains("万")){
        result = result.split("万".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
    }

    if (result.contains("亿")){
        result = result.split("亿".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
    }

    val f = result.toFloat()
    // For example, 250000 becomes 25.00万 and 123456789 becomes 1.235亿. Anything under 100000 keeps
    // two decimals.
    if (f>= 100000 && f < 100000000){
        return "%.2f".format((f/10000).toDouble())+"万"
    }else if (f >= 100000000){
        return "%.3f".format((f/100000000).toDouble())+"亿"
    }else{
        return "%.2f".format(f)
    }

}
