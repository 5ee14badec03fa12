/*
 * Parameter annotation read by ApiService, where the argument, cast to Header, replaces the whole
 * default header; value and the encode flags go unread.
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
public @interface ReqPackHeader {
	String value();
	boolean encodeName() default false;
	boolean encodeValue() default true;
}
