package com.renmera.lithoengine.build.view

import com.guet.flexbox.enums.FlexDirection
import com.renmera.lithoengine.build.base.DataBindingScope
import com.renmera.lithoengine.build.base.VisibleWidgetBuilder

/**
 * "Scroller": scrolls its content vertically, or horizontally for scroll-direction "row".
 */
object ScrollWidgetBuilder : VisibleWidgetBuilder() {

    override val dataBinding: DataBindingScope by DataBindingScope.create(ViewWidgetBuilder) {
        enum("scroll-direction", mapOf("row" to FlexDirection.ROW, "column" to FlexDirection.COLUMN), FlexDirection.COLUMN)
    }
}
