package com.renmera.fitness;

/**
 * Constants of the app module.
 */
public class FitnessConstants {
    /**
     * The picture the theme-camp list's banner shows when its banner request fails (the product's
     * picture address is not in the tree: an empty address shows the banner's placeholder).
     */
    public static final String Scene_Url = "";
}
