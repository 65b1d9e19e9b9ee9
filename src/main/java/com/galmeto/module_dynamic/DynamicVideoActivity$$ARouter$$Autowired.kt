package com.galmeto.module_dynamic

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Fills DynamicVideoActivity's autowired DynamicItem from its intent extras when ARouter inject is called on it.
 */
class `DynamicVideoActivity$$ARouter$$Autowired` : ISyringe {

    override fun inject(target: Any) {
        val substitute = target as DynamicVideoActivity
        substitute.DynamicItem = substitute.intent.getParcelableExtra("DynamicItem")
    }

}
