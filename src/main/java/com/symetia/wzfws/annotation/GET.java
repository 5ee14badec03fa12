/*
 * Marks an interface method as a GET request with value as the path; ApiService finds the verb
 * through the RestMethod meta-annotation.
 */
package com.symetia.wzfws.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@RestMethod(value = "GET")
public @interface GET {
	String value();
}
