package com.galmeto.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service method whose generated repository method caches its answer in MMKV with the given fetch strategy.
 * No effect at run time.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface SpCache {
    NetworkFetchStrategy fetchStrategy() default NetworkFetchStrategy.OnlyRemote;
}
