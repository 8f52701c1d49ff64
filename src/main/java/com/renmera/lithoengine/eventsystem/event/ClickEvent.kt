/*
 * Abstract base for events whose source is an Android view.
 */
package com.renmera.lithoengine.eventsystem.event

import android.view.View

abstract class ClickEvent(source: View) : TemplateEvent<View>(source) {
}
