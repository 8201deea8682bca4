/*
 * Stand-in for the wasp HTTP client library (com.orhanobut.wasp), which no registry serves:
 * marks the parameter sent as the JSON request body.
 */
package com.orhanobut.wasp.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Body {
}
