/*
 * Runtime field annotation carrying one int, so reflection can read it from an annotated field.
 */
package com.symetia.wzfws.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.FIELD)
public @interface InjectView {

	int value();

}
