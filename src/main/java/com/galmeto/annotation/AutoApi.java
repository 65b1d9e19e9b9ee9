package com.galmeto.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service method whose repository method is generated (the *Reposity classes). keys/defaultValues give
 * parameters that the generated method fills with a default. No effect at run time.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface AutoApi {
    String[] keys() default {};

    String[] defaultValues() default {};
}
