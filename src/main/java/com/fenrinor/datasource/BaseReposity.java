/*
 * Builds a service proxy for the subclass's first generic type argument whenever a repository
 * subclass is constructed.
 */
package com.fenrinor.datasource;

import com.fenrinor.datasource.cache.Utils;
import com.quararen.renovace2.Renovace;

public abstract class BaseReposity<T> {

    public T apiService;

    public BaseReposity(){
        apiService = (T) Renovace.create((Class) Utils.getFirstTypeArgument(getClass()));
    }

}
