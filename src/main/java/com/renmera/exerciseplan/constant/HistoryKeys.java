/*
 * A single string key named for a history date.
 */
package com.renmera.exerciseplan.constant;

public interface HistoryKeys {
    String HISTORY_DATE = "history_date";
}
