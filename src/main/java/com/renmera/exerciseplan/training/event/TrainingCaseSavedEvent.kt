package com.renmera.exerciseplan.training.event

/**
 * Posted by the training plan screen once a finished training case has been saved.
 */
class TrainingCaseSavedEvent
