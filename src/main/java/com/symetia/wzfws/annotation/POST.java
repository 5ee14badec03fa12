/*
 * Marks an interface method as a POST request with value as the path, and sets hasBody; ApiService
 * reads only the verb and the path.
 */
package com.symetia.wzfws.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@RestMethod(value = "POST", hasBody = true)
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface POST {
	String value();
}
