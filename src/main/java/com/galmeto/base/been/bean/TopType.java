/*
 * Marks int fields or parameters meant to hold one of three constants, 0, 1 or 2; kept at runtime,
 * but nothing here enforces the range.
 */
package com.galmeto.base.been.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface TopType {
    int Normal = 0;
    int Top = 1;
    int TopAnchor = 2;
}
