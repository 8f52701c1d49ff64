package com.renmera.fitness.utils;

/**
 * App-wide checks of the fitness screens.
 */
public class FitnessUtils {

    /**
     * Whether the app shows its V6 pages: the main screen's home tab is the V6 home
     * ({@code com.renmera.fitness.main.home6}), so it does.
     */
    public static boolean showAppV6() {
        return true;
    }
}
