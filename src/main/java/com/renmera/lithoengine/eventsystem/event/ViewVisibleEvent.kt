/*
 * Click-style event holding its source view and a mutable url.
 */
package com.renmera.lithoengine.eventsystem.event

import android.view.View

class ViewVisibleEvent(val source: View, var url: String) : ClickEvent(source)
