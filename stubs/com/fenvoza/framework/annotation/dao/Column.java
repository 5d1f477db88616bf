// Stand-in for the platform's @Column: a DAO field stored as a column (type 1 text, 7 long, 8 double, 10 long text, 12 date).
package com.fenvoza.framework.annotation.dao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	boolean pk() default false;

	boolean mandatory() default false;

	int type();

	int length() default 0;
}
