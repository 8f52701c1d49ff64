package com.renmera.exerciseplan.kotlin.dailysport.event

/**
 * Posted when an exercise page closes; the task page reloads the day's data.
 */
class DailySportRefreshEvent
