package com.renmera.log.linktrace;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记方法参数，仅在源码中保留
 */
@Retention(value = RetentionPolicy.SOURCE)
@Target(ElementType.PARAMETER)
public @interface TraceResult {
}
