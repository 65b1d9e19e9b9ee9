/*
 * Supplies the viewerRoom module key for getRemoteRes and holds resource key names.
 */
package com.galmeto.base.helper

class viewerRoom : RemoteResModule {
        companion object{
                const val guarder_tips="guarder_tips" //vip提示
                /**
                 * bixin is a prefix of bixin_room and bixin_small, so a lookup by bixin can return
                 * either of their urls.
                 */
                const val bixin="bixin" //碧芯
                const val bixin_room="bixin_room"


                const val bixin_small="bixin_small" //碧芯
                const val home_recharge="home_recharge" //home_recharge
                const val yiyuan_back="yiyuan_back" //  一元领背饰
                const val day_lucy="day_lucy"
                const val img_decoration="img_decoration" //直播间皮肤


        }
    constructor()
    override fun getModuleKey():String{
       return "viewerRoom"
    }
}
