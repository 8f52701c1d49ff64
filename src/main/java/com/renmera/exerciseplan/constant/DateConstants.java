/*
 * Two storage key strings, plus a slash-separated start date whose year matches startYear.
 */
package com.renmera.exerciseplan.constant;

public interface DateConstants {
    String SPORT_DATA_YEAR = "sport_data_year";
    String SPORT_DATA_MONTH = "sport_data_month";

    String startDate = "2015/01/05";
    int startYear = 2015;
}
