/*
 * Stand-in for Rong Cloud IM (io.rong, not served by any registry here): the IM server is not
 * rebuilt. Only the members the app calls; see imkit/RongIM.java for what it does.
 */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The object name ("RC:TxtMsg" ...) a message content class is sent under. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    String value();

    /** How the message is kept and counted (stored, counted as unread ...); 0 neither. */
    int flag() default 0;
}
