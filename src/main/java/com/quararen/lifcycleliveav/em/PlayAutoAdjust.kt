package com.quararen.lifcycleliveav.em

/*拉流参数配置*/
enum class PlayAutoAdjust{
    /*极速模式*/
    QuicknessMODEL,
    /*流畅模式*/
    FluencyMODEL,
    /*自动模式*/
    AutoMDOEL
}
