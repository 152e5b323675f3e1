/*
 * Stand-in for xUtils 2's view-injection annotation (com.lidroid.xutils.view.annotation.ViewInject),
 * which Maven Central serves only inside an aar. ViewUtils.inject reads it.
 */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field to be set to the view with this id.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int value();
}
