/*
 * Event carrying an array of arbitrary values; its source is Unit.
 */
package com.renmera.lithoengine.eventsystem.event

class SendObjectsEvent(val values: Array<Any?>) : TemplateEvent<Unit>(Unit)
