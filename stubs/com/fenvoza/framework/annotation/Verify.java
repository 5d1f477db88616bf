// Stand-in for the platform's request check mark on a UI method.
package com.fenvoza.framework.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Verify {
	String[] ignoredKeys() default {};
}
