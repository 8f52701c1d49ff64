package com.renmera.exerciseplan.kotlin.dailysport.event

/**
 * Posted when a daily exercise ends with too little done to be recorded; the task page shows its notice.
 */
class TaskIncompleteEvent
