package com.renmera.exerciseplan.kotlin.dailysport.event

/**
 * Posted when the daily exercise settings have been saved; the task page reloads.
 */
class DailySportReloadEvent
