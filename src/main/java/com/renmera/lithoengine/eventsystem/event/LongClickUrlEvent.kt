/*
 * Long-click event carrying its source view and target url.
 */
package com.renmera.lithoengine.eventsystem.event

import android.view.View

class LongClickUrlEvent(source: View, val url: String) : ClickEvent(source)
