/*
 * Exposes a static init entry point whose body performs no work.
 */
package com.renmera.fitness.utils;

public class AppStartup {

    public static void init() {
    }

}
