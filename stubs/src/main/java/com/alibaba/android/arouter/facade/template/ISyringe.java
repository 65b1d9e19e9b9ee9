// Stand-in for ARouter (com.alibaba:arouter-api): autowired injector contract (not the real library).
package com.alibaba.android.arouter.facade.template;

/** Implemented by the generated "<Target>$$ARouter$$Autowired" classes that ARouter.inject looks up. */
public interface ISyringe {
    void inject(Object target);
}
