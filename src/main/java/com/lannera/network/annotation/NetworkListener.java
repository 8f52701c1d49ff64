package com.lannera.network.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an observer's method that {@link com.lannera.network.NetworkManager} calls with the new
 * network type ("WIFI", "MOBILE", "NONE") when the connection changes. The method takes one String.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NetworkListener {
}
