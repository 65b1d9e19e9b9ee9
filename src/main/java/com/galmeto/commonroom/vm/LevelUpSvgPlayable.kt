/*
 * Describes a level-up SVGA animation: the remote resource URL comes from PreLoadResHelper, and
 * the dynamic entity fills the animation's "text" slot with a congratulation line naming the
 * level, drawn in a fixed color at size 36.
 */
package com.galmeto.commonroom.vm

import android.graphics.Color
import android.text.TextPaint
import com.opensource.svgaplayer.SVGADynamicEntity
import com.galmeto.base.helper.CommonRoom
import com.galmeto.base.helper.PreLoadResHelper
import com.galmeto.base.widget.RoomBigSvgPlayable

class LevelUpSvgPlayable(private val level:Int?)  :RoomBigSvgPlayable{
    override fun getSVGADynamicEntity(): SVGADynamicEntity? {
        val sVGADynamicEntity = SVGADynamicEntity()
        val textPaint = TextPaint()
        textPaint.color= Color.parseColor("#ffd869")
        textPaint.textSize = 36f
        // A null level prints as "null" here because toString is called on the nullable Int.
        sVGADynamicEntity.setDynamicText("恭喜你升到${level.toString()}级",textPaint,"text")
        return sVGADynamicEntity

    }

    override fun getSvgUrl(): String {
        return PreLoadResHelper.getRemoteRes(CommonRoom(),"upgragd")
    }
}
