package com.quararen.prouter;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * Registered with PRouter.addInterceptor; may replace a postcard before it is navigated.
 */
public interface RouterInteceptor {

    /**
     * Returns the postcard to navigate, the given one or another.
     */
    Postcard intercept(Postcard postcard);
}
