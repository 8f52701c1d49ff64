package com.renmera.exerciseplan.util;

/**
 * Settings of the exercise plan screens shared at run time: darkmode is true while the sport tab
 * shows its solid white status bar with dark icons.
 */
public class AppConfig {

    public static boolean darkmode = false;
}
