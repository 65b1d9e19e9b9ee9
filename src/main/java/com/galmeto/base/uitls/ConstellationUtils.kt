/*
 * Maps a birth month and day to one of twelve sign names. It packs the two values into one number
 * and tests that number against fixed date ranges. The list order matches the order of those range
 * checks.
 */
package com.galmeto.base.uitls

val constellationList: List<String> = listOf(
    "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
    "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"
)

fun getConstellationStr(month: String, day: String): String {

    // The month is parsed to drop leading zeros, then the raw day text is appended. So month "03"
    // and day "21" give 321. The day must be two digits, because day "5" in January gives 15
    // rather than 105. Non-numeric text throws NumberFormatException.
    var result = "${month.toInt()}$day".toInt()

    if (result >= 120 && result <= 218) {
        return constellationList[0]

    } else if (result >= 219 && result <= 320) {
        return constellationList[1]

    } else if (result >= 321 && result <= 420) {
        return constellationList[2]

    } else if (result in 421..520) {
        return constellationList[3]

    } else if (result in 521..621) {
        return constellationList[4]

    } else if (result in 622..722) {
        return constellationList[5]

    } else if (result in 723..822) {
        return constellationList[6]

    } else if (result in 823..922) {
        return constellationList[7]

    } else if (result in 923..1022) {
        return constellationList[8]

    } else if (result >= 1023 && result <= 1121) {
        return constellationList[9]

    } else if (result >= 1122 && result <= 1221) {
        return constellationList[10]

    } else {
        // Covers 1222 to 1231 and 101 to 119, plus any value that falls outside every range above.
        return constellationList[11]
    }
}
