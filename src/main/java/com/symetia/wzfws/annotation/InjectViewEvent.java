/*
 * Runtime field annotation carrying two strings, fieldName and eventName, both required because
 * neither has a default.
 */
package com.symetia.wzfws.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.FIELD)
public @interface InjectViewEvent {

	String fieldName();

	String eventName();
}
