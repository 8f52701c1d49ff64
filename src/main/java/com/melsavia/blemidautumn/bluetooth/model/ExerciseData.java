package com.melsavia.blemidautumn.bluetooth.model;

/**
 * A ExerciseData record of the band (see RawRecord).
 */
public class ExerciseData extends RawRecord {
}
