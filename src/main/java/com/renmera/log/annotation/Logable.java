/*
 * Runtime-visible annotation for classes, fields and methods that carries an event id plus
 * optional arg and args strings, both empty by default.
 */
package com.renmera.log.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.TYPE,
        ElementType.FIELD,
        ElementType.METHOD
})
public @interface Logable {

    public String id() default "you must override this default value";

    public String arg() default "";

    public String args() default "";

}
