/*
 * Declares the single string constant LOG for open-door logging.
 */
package com.renmera.fitness.main.opencode.analysis;

public interface OpenDoorAnalysisKeys {

    String LOG = "OpenDoorAnalysisKey";
}
