/*
 * Renders a recycler list with pull-to-refresh turned off and a single fixed text row built inside
 * the layout itself. The headerTitle and data props are declared only on the children callback,
 * which writes headerTitle to the debug log and creates no child sections.
 */
package com.renmera.template.viewfactory.widget

import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.annotations.LayoutSpec
import com.facebook.litho.annotations.OnCreateLayout
import com.facebook.litho.annotations.Prop
import com.facebook.litho.sections.SectionContext
import com.facebook.litho.sections.annotations.OnCreateChildren
import com.facebook.litho.sections.common.SingleComponentSection
import com.facebook.litho.sections.widget.RecyclerCollectionComponent
import com.facebook.litho.widget.Text
import com.renmera.lithoengine.log.TagLogger

@LayoutSpec
object FriendsListSpec {

    @OnCreateLayout
    fun onCreateLayout(c: ComponentContext?): Component {
        // The section is built inline from a new SectionContext wrapped around c, so what this
        // list shows does not depend on either prop.
        return RecyclerCollectionComponent.create(c)
                .disablePTR(true)
                .section(
                        SingleComponentSection.create(SectionContext(c))
                                .component(Text.create(c).text("Friends----text5").build())
                                .build())
                .build()
    }

    @OnCreateChildren
    fun onCreateChildren(c: SectionContext, @Prop headerTitle: String, @Prop data: List<String>) {
        TagLogger.getLog().debug("onCreateChildren $headerTitle")
    }

}
