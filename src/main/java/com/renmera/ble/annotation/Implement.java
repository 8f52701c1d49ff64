/*
 * A runtime-retained annotation for types only, whose single Class value can be read back through
 * reflection.
 */
package com.renmera.ble.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface Implement {
  Class value();
}
