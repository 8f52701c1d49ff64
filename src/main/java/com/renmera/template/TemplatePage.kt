package com.renmera.template

import android.content.Context
import com.facebook.litho.Column
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.renmera.lithoengine.build.BuildTool
import com.renmera.lithoengine.context.PropsContext
import com.renmera.lithoengine.eventsystem.WeakEventTarget
import com.renmera.template2.TemplateNode
import org.apache.commons.jexl3.JexlBuilder
import org.apache.commons.jexl3.JexlEngine
import java.io.Serializable

/**
 * A template built with its data into Litho components, ready for a HostingView. The page's events
 * go to the view it is shown in (eventTarget).
 */
class TemplatePage private constructor(
    @Transient private val build: (() -> Component?)?,
    @Transient val eventTarget: WeakEventTarget,
    /** What the page's expressions read and write (its data and pageContext). */
    @Transient val dataContext: PropsContext?
) : Serializable {

    @Transient var component: Component? = build?.invoke()
        private set

    /** Builds the page again from its template and its data as they are now (a script of its pageContext changed them). */
    fun refresh(): Component? {
        build?.let { component = it() }
        return component
    }

    class Builder(private val context: Context, private val buildTool: BuildTool) {
        private var template: TemplateNode? = null
        private var data: Any? = null

        fun template(template: TemplateNode?): Builder {
            this.template = template
            return this
        }

        fun data(data: Any?): Builder {
            this.data = data
            return this
        }

        /**
         * The data is what the template's expressions read; a template that builds more than one
         * component gets them in a Column.
         */
        fun build(): TemplatePage {
            val target = WeakEventTarget()
            val c = ComponentContext(context)
            val dataContext = PropsContext(data, target, engine)
            val template = template
            val root = {
                val built = template?.let { buildTool.build("", it, engine, dataContext, target, c, true) }
                    ?.filterIsInstance<Component>() ?: emptyList()
                if (built.size == 1) built[0] else if (built.isEmpty()) null else Column.create(c).apply { built.forEach { child(it) } }.build()
            }
            return TemplatePage(root, target, dataContext)
        }
    }

    companion object {
        private const val serialVersionUID = 1L

        private val engine: JexlEngine by lazy { JexlBuilder().create() }

        @JvmStatic
        fun create(context: Context): Builder = Builder(context, LithoTemplate)
    }
}
