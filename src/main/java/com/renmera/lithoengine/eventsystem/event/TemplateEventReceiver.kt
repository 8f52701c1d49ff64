/*
 * Callback taking a view and optional arguments, which implementations turn into events.
 */
package com.renmera.lithoengine.eventsystem.event

import android.view.View

interface TemplateEventReceiver {

    fun receive(v: View?, args: Array<out Any?>?)

}
