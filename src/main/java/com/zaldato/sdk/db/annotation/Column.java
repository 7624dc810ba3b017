package com.zaldato.sdk.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据表字段(Column)注解
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	/** 字段名称 */
	public String name();

	/**字段类型，默认空(由框架判断)*/
	public String type() default "";
	
	/**字段长度，默认0*/
	public int lenght() default 0;

}
