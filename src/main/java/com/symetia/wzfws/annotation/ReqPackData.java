/*
 * Parameter annotation read by ApiService, which puts the argument into the request data map under
 * value; the encode flags are not read there.
 */
package com.symetia.wzfws.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ReqPackData {
	String value();
	boolean encodeName() default false;
	boolean encodeValue() default true;
}
