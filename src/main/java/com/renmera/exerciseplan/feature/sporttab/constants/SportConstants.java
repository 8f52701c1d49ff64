/*
 * Interface holding a single constant, the sport page name string.
 */
package com.renmera.exerciseplan.feature.sporttab.constants;

public interface SportConstants {

    String SPORT_PAGE = "Sports";

}
