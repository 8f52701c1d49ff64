package com.renmera.exerciseplan.event

/**
 * Posted when today's exercise data changed.
 */
class ExerciseDataEvent
