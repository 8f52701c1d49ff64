/*
 * Click event carrying its source view and the target url.
 */
package com.renmera.lithoengine.eventsystem.event

import android.view.View

class ClickUrlEvent(source: View, val url: String) : ClickEvent(source)
