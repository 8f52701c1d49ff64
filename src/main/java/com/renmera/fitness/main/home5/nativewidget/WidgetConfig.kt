/*
 * Immutable record that ties a home widget's UI class to its data source, adapter type, response
 * class and name. It has no behavior of its own.
 */
package com.renmera.fitness.main.home5.nativewidget

import com.renmera.realpage.homefragment.nativewidget.HomeWidgetDataSource
import kotlin.reflect.KClass

class WidgetConfig(
        val widgetUiHome: KClass<out Any>,
        val widgetInterface: HomeWidgetDataSource,
        val adapterType: Int,
        val responseBean: KClass<*>,
        val name: String
) {

}
