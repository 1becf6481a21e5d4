/*
 * Stand-in for the rinfon_annotations library: marks a method whose calls are traced.
 */
package com.rinfonchan.rinfon_annotations.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface MethodTrace {
}
