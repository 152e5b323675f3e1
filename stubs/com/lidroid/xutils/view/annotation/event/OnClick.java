/*
 * Stand-in for xUtils 2's click annotation (com.lidroid.xutils.view.annotation.event.OnClick),
 * which Maven Central serves only inside an aar. ViewUtils.inject reads it.
 */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method to be called when any of the views with these ids is clicked.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
	int[] value();
}
