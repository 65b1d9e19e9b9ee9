package com.galmeto.module_dynamic

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Fills TopicDetailsActivity's autowired topicBean from its intent extras when ARouter inject is called on it.
 */
class `TopicDetailsActivity$$ARouter$$Autowired` : ISyringe {

    override fun inject(target: Any) {
        val substitute = target as TopicDetailsActivity
        substitute.topicBean = substitute.intent.getParcelableExtra("topicBean")
    }

}
