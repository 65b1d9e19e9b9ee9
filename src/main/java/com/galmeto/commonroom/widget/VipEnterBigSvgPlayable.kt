/*
 * Supplies the large SVGA entrance effect for a VIP user. The level code in vipLeveMsg.msg picks a
 * resource name, and that name is looked up in the preloaded jinchangtexiao list to get the URL.
 * The user's nickname is drawn into the animation as dynamic text.
 */
package com.galmeto.commonroom.widget

import android.graphics.Color
import android.text.TextPaint
import com.opensource.svgaplayer.SVGADynamicEntity
import com.galmeto.base.helper.PreLoadResHelper
import com.galmeto.base.helper.im.imnew.im.VipLeveMsg
import com.galmeto.base.widget.RoomBigSvgPlayable

class VipEnterBigSvgPlayable(val vipLeveMsg: VipLeveMsg) : RoomBigSvgPlayable {
    override fun getSVGADynamicEntity(): SVGADynamicEntity? {
        return createNameEntity(vipLeveMsg.nickName)
    }

    override fun getSvgUrl(): String {
        // Codes "1" and "3" to "8" each have a name, while "2" and any other value fall back to
        // "qishi"; for example, "5" gives "bojue".
        var type = when (vipLeveMsg.msg) {
            "1" -> {
                "qishi"
            }
            "3" -> {
                "nanjue"
            }
            "4" -> {
                "zijue"
            }
            "5" -> {
                "bojue"
            }
            "6" -> {
                "houjue"
            }
            "7" -> {
                "gongjue"
            }
            "8" -> {
                "junwang"
            }
            else -> {
                "qishi"
            }
        }

        // Stays empty if the model, the list or a matching name is missing, and if several items
        // match, the last one wins.
        var  city=""
        var  resourcesModel= PreLoadResHelper.mResourcesModel
        if (resourcesModel !=null){
            var data= resourcesModel.jinchangtexiao
            if (data !=null){
                var list= data.data
                if (list !=null){
                    for (item in list){
                        if (item.name ==type){
                            city= item.url
                        }
                    }
                }

            }

        }

        return city
    }

    private fun createNameEntity(text: String): SVGADynamicEntity {
        val dynamicEntity = SVGADynamicEntity()
        val textPaint = TextPaint()
        textPaint.color = Color.WHITE
        textPaint.textSize = 25f
        // The text shows only if "word" matches an image key in the SVGA file; it is the nickname
        // followed by "来了".
        dynamicEntity.setDynamicText("$text 来了", textPaint, "word")
        return dynamicEntity
    }
}
