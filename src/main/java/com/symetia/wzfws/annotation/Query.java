/*
 * Runtime parameter annotation naming a query entry through value; by default the name is left
 * unencoded and the value encoded.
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
public @interface Query {
	String value();
	boolean encodeName() default false;
	boolean encodeValue() default true;
}
