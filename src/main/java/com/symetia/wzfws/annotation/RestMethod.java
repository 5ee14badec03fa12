/*
 * Meta-annotation placed on annotation types such as GET and POST; ApiService looks for it to
 * learn a method's HTTP verb.
 */
package com.symetia.wzfws.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RestMethod {
	String value();
	boolean hasBody() default false;
}
