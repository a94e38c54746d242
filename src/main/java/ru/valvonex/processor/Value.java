/*
 * Field annotation kept at runtime, so reflection can read its alternatives, flags and JSON key;
 * EMPTY_CLASS fills the default alternatives array.
 */
package ru.valvonex.processor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Value {

	class EMPTY_CLASS{}

	Class[] alternatives() default EMPTY_CLASS.class;
	boolean containsValues() default false;
	boolean serverField() default false;
	String jsonKey() default "";
}
