// Stand-in for the platform's privilege mark on a UI method; the stand-in's user is the admin.
package com.fenvoza.framework.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Priv {
	String[] value() default {};
}
