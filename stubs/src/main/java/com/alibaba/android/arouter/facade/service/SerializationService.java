// Stand-in for ARouter (com.alibaba:arouter-api): object serialization service type (not the real library).
package com.alibaba.android.arouter.facade.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Looked up with ARouter.navigation(SerializationService.class); null unless the app routes an implementation. */
public interface SerializationService extends IProvider {
}
