/*
 * Stand-in for the wasp HTTP client library (com.orhanobut.wasp), which no registry serves:
 * marks a service method with the path it POSTs to.
 */
package com.orhanobut.wasp.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface POST {
    String value();
}
