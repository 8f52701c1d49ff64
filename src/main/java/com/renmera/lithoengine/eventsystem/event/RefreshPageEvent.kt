/*
 * Payload-free event whose source is Unit.
 */
package com.renmera.lithoengine.eventsystem.event

class RefreshPageEvent : TemplateEvent<Unit>(Unit)
