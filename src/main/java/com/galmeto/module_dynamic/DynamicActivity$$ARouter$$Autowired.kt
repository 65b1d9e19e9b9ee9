package com.galmeto.module_dynamic

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Fills DynamicActivity's autowired DynamicItem from its intent extras when ARouter inject is called on it.
 */
class `DynamicActivity$$ARouter$$Autowired` : ISyringe {

    override fun inject(target: Any) {
        val substitute = target as DynamicActivity
        substitute.DynamicItem = substitute.intent.getParcelableExtra("DynamicItem")
    }

}
