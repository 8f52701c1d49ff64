/*
 * Turns template attribute strings into typed values: each attribute name is looked up to a
 * ValueCaster, first in this scope and then up the parent chain, and that caster turns the raw
 * text or a "{{...}}" JEXL expression into a String, Boolean, Float, color Int, enum or event
 * receiver. Widgets declare their casters through Builder, usually by way of create, which links
 * the parent widget's scope. bind walks an attribute map, expands placeholders embedded in longer
 * text, and hands each value to its caster. It then records the outcome in the shared
 * LithoBusinessLog.flowBean and calls businessLog. Attributes with no caster, or whose cast
 * returns null, are left out of the returned map.
 */
package com.renmera.lithoengine.build.base

import android.graphics.Color
import android.util.ArrayMap
import com.renmera.lithoengine.context.ScopedContext
import com.renmera.lithoengine.eventsystem.EventDispatcher2
import com.renmera.lithoengine.eventsystem.TemplateEventListener
import com.renmera.lithoengine.eventsystem.event.TemplateEvent
import com.renmera.lithoengine.eventsystem.event.TemplateEventReceiver
import com.renmera.lithoengine.log.TagLogger
import com.renmera.litholog.LithoBusinessLog
import com.renmera.litholog.LithoWorkflowBean
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlEngine
import java.util.ArrayDeque
import java.util.regex.Pattern

/**
 * binders holds only this scope's casters; parent supplies casters for names not declared here, so
 * a child can override a parent's caster for the same name.
 */
class DataBindingScope(private val parent: DataBindingScope? = null, private val binders: Map<String, ValueCaster<*>>) {

    companion object {

        /**
         * Has no binders and no parent, so find returns null for every key and bind stores no
         * entries.
         */
        val empty = DataBindingScope(binders = emptyMap())

        /**
         * The scope is built on the first read of the returned Lazy, not when create is called;
         * the parent widget's dataBinding becomes the parent scope, and a null parent gives a root
         * scope.
         */
        fun create(parent: WidgetBuilder? = null, action: Builder.() -> Unit): Lazy<DataBindingScope> = lazy {
            Builder().apply(action).build(parent?.dataBinding)
        }

        /**
         * Built on first use by reading the private name table of the platform Color class through
         * reflection, turning each color int into a "#aarrggbb" string; %08x prints a negative int
         * in its unsigned form, so -65536 becomes "#ffff0000", which Color.parseColor accepts.
         */
        private val colorScope by lazy {

            // 获取 map

            val field = Color::class.java.getDeclaredField("sColorNameMap")
            field.isAccessible = true
            (field.get(null) as Map<String, Int>)
                .map { it.key to it.value.let { String.format("%08x", it) }.let { "#$it" } }
                .toMap()
        }

        /**
         * The text between the "{{" and "}}" of a trimmed expression: " {{data.w}} " gives "data.w".
         */
        private fun exprBody(raw: String) = raw.trim().let { it.substring(2, it.length - 2) }
    }


    /**
     *   当前 key 在 binders 中找不到时，到 parent 中查找，都找不到时返回 null
     */
    private fun find(entry: Map.Entry<String, String>): ValueCaster<*>? {

        // Only entry.key is used; the recursion stops at the root scope, whose parent is null.
        return this.binders[entry.key] ?: parent?.find(entry)
    }

    @Suppress("UNCHECKED_CAST")
    fun bind(engine: JexlEngine,
             dataContext: JexlContext,
             eventDispatcher: EventDispatcher2,
             map: Map<String, String>): Map<String, Any> {


        // Returns before the workflow status is written, so an empty map leaves LithoBusinessLog
        // untouched.
        if (map.isEmpty()) {
            return emptyMap()
        }
        val result = ArrayMap<String, Any>(map.size)
        // Set by any entry whose embedded expressions throw; that entry is skipped and the rest
        // still bind, but el ends up FAILURE for the whole call.
        var elFailed = false


        map.forEach { entry ->
            val binder = find(entry)


            //这里我们如何判断配置是表达式呢？ 我的理解是 取中间的字符串进行解析 如果不满足解析规则 直接赋值即可
            val isExpr = entry.value.trim().startsWith("{{") && entry.value.trim().endsWith("}}")

            // A value whose trimmed form starts with "{{" and ends with "}}" goes whole to the
            // caster, which evaluates it; exceptions thrown there are not caught here and leave
            // bind.
            if (isExpr) {

                TagLogger.getLog("TemplatePage").debug("DataBinding -- 遍历属性值 " + entry.value + ":" + entry.key + "  isExpr")

                var value = if (entry.value.trim().startsWith("{{") && entry.value.trim().endsWith("}}")) {
                    val newContent = ExprUtils(entry.value)
                    newContent.tansToH5El()
                } else entry.value

                // An empty converted value stores nothing for this key.
                if ((value?.length ?: 0) > 0) {

                    var r = binder?.cast(engine, dataContext, eventDispatcher, value)
                    r?.let { result[entry.key] = it }
                    TagLogger.getLog("TemplatePage").debug("DataBinding -- 遍历属性值" + entry.key + ":" + value + "  输出：" + r)
                }

            } else {    //可能包含表达式
                val pattern: Pattern = Pattern.compile("\\{\\{([^\\}\\}]+)\\}\\}")
                // click-data and exposure-data skip expansion and fall to the plain branch, so the
                // caster receives their placeholders as written. The class [^\}\}] excludes only
                // '}', so a placeholder body cannot contain a closing brace.
                if (pattern.matcher(entry.value.trim()).find() && entry.key != "click-data" && entry.key != "exposure-data") {
                  //表达式解析 需要用栈进行操作


                    val newContent = ExprUtils(entry.value)
                    val transedStr =  newContent.tansToH5El()
                    TagLogger.getLog("TemplatePage").debug("DataBinding -- 遍历属性值 " + entry.value + ":" + entry.key + "  iscontainExpr " + transedStr)

                    var pattern = Pattern.compile("\\{\\{([^\\}\\}]+)\\}\\}")
                    var matcher = pattern.matcher(transedStr)
                    // Both deques act as stacks filled in match order and popped together, so each
                    // start stays paired with its own end. Working from the last match back keeps
                    // earlier offsets valid whatever the replacement length. For "{{a}}-{{b}}"
                    // with a=1 and b=22, the span 6..11 is replaced first, giving "{{a}}-22", then
                    // the span 0..5, giving "1-22".
                    var startStack = ArrayDeque<Int>()
                    var endstartStack = ArrayDeque<Int>()
                    try {
                        while (matcher.find()) {
                            (startStack::addLast)(matcher.start(1))
                            (endstartStack::addLast)(matcher.end(1))

                        }
                        val sb= StringBuilder(transedStr)
                        while(startStack.isNotEmpty()) {
                            var start=startStack.removeLast()
                            var end=endstartStack.removeLast()
                            //执行表达式
                            var expressionStr=transedStr.substring(start,end)
                            val expression=engine.createExpression(expressionStr)
                            // Evaluated with an empty local scope over the data context; this
                            // result shadows the outer map only inside the loop, and the write
                            // after the loop goes to the outer map.
                            val result=expression.evaluate(ScopedContext(emptyMap(),dataContext))
                            val value=result?.toString()
                            //替换原字符串
                            if(start>=2&&end>=0&&value!=null){
                                start-=2
                                end+=2
                                sb.replace(start, end, value)
                            }

                        }
                        // The expanded string still goes through the caster, so a FloatCaster
                        // receives "12" rather than "{{n}}" and parses it as a literal.
                        val  r = binder?.cast(engine, dataContext, eventDispatcher, sb.toString())
                        r?.let { result[entry.key] = it }
                    } catch (e: Exception) {


                            TagLogger.getLog("TemplatePage").debug("发生错误了：   ${e.message}")
                        // The assignment after the loop keeps this value, because elFailed is now
                        // true.
                        LithoBusinessLog.flowBean.info.el = LithoWorkflowBean.WorkFlowStatus.FAILURE.ordinal
                        elFailed = true

                    }


                } else {

                //非表达式
                var value = entry.value
                if ((value?.length ?: 0) > 0) {

                    var r = binder?.cast(engine, dataContext, eventDispatcher, value)
                    r?.let { result[entry.key] = it }
                    TagLogger.getLog("TemplatePage").debug("DataBinding -- 遍历属性值 非表达式：" + entry.key + ":" + value + "  binder 本身是: " + binder?.toString() + " 输出：" + r)
                }
            }


            }

        }
        // status and databind are set to SUCCESS whatever happened; only el reflects expression
        // failures.
        LithoBusinessLog.flowBean.info.el = if (elFailed) LithoWorkflowBean.WorkFlowStatus.FAILURE.ordinal else LithoWorkflowBean.WorkFlowStatus.SUCCESS.ordinal
        LithoBusinessLog.flowBean.info.databind = LithoWorkflowBean.WorkFlowStatus.SUCCESS.ordinal
        LithoBusinessLog.flowBean.status = LithoWorkflowBean.WorkFlowStatus.SUCCESS.ordinal
        LithoBusinessLog.businessLog()
        return result
    }


    /**
     * Each registration stores one caster under its attribute name, and registering a name again
     * replaces the earlier caster; build hands this same map to the new scope.
     */
    class Builder {
        private val casters = ArrayMap<String, ValueCaster<*>>()

        fun text(name: String,
                 scope: Map<String, String> = emptyMap(),
                 fallback: String = ""
        ) {
            casters[name] = StringCaster(scope, fallback, name)
        }

        fun bool(name: String,
                 scope: Map<String, Boolean> = emptyMap(),
                 fallback: Boolean = false
        ) {
            casters[name] = BooleanCaster(scope, fallback)
        }

        fun value(name: String,
                  scope: Map<String, Float> = emptyMap(),
                  fallback: Float = 0f
        ) {
            casters[name] = FloatCaster(scope, fallback, name)
        }

        fun color(name: String,
                  scope: Map<String, Int> = emptyMap(),
                  fallback: Int = 0
        ) {
            casters[name] = ColorCaster(scope, name, fallback)
        }


        fun <T> typed(name: String, caster: ValueCaster<T>) {
            casters[name] = caster
        }

        /**
         * When fallback is omitted it is the first constant in declaration order; for an enum with
         * no constants, enumValues<V>().first() throws.
         */
        inline fun <reified V : Enum<V>> enum(name: String,
                                              scope: Map<String, V>,
                                              fallback: V = enumValues<V>().first()) = typed(name, EnumCaster<V>(scope, fallback))

        fun event(name: String, factory: TemplateEvent.EventFactory) {
            casters[name] = EventCaster(factory)
        }

        internal fun build(parent: DataBindingScope? = null) = DataBindingScope(parent, casters)
    }

    /**
     * An expression is evaluated with the caster's scope over the data context: a null result
     * gives fallback, and a parse or evaluation failure is logged and returns raw unchanged,
     * braces included. Any other text is returned as it is.
     */
    private class StringCaster(private val scope: Map<String, String>, private val fallback: String, private val name: String) : ValueCaster<String> {
        override fun cast(engine: JexlEngine, dataContext: JexlContext, eventDispatcher: EventDispatcher2, raw: String): String {
            if (raw.trim().startsWith("{{") && raw.trim().endsWith("}}")) {
                val value = kotlin.runCatching {
                    val expression = engine.createExpression(exprBody(raw))

                    expression.evaluate(ScopedContext(scope, dataContext))?.toString() ?: fallback

                }.onFailure {
                    TagLogger.getLog().error("转换失败 " + name + " : " + raw)
                }.getOrDefault(raw)
                return value
            } else {
                return raw
            }
        }
    }

    private class BooleanCaster(private val scope: Map<String, Boolean>, private val fallback: Boolean) : ValueCaster<Boolean> {
        override fun cast(engine: JexlEngine, dataContext: JexlContext, eventDispatcher: EventDispatcher2, raw: String): Boolean {
            if (raw.trim().startsWith("{{") && raw.trim().endsWith("}}")) {
                val expression = engine.createExpression(exprBody(raw))
                val value = expression.evaluate(ScopedContext(scope, dataContext)) as? Boolean ?: fallback
                return value
            } else {
                // toBoolean gives true only for "true" in any letter case; every other literal,
                // "1" included, gives false rather than fallback.
                return raw.toBoolean()
            }
        }
    }

    private class FloatCaster(private val scope: Map<String, Float>, private val fallback: Float, private val name: String) : ValueCaster<Float> {
        override fun cast(engine: JexlEngine, dataContext: JexlContext, eventDispatcher: EventDispatcher2, raw: String): Float {
            // A numeric expression result is converted to a float, and any other result, including
            // null, gives fallback. For a literal, "12.5" gives 12.5f, while text that toFloat
            // rejects, such as "abc", is logged and yields fallback.
            if (raw.trim().startsWith("{{") && raw.trim().endsWith("}}")) {
                val expression = engine.createExpression(exprBody(raw))
                val value = (expression.evaluate(ScopedContext(scope, dataContext)) as? Number)?.toFloat() ?: fallback
                return value
            } else {
                val value = try {
                    raw.toFloat()
                } catch (e: Exception) {
                    TagLogger.getLog().error("转换失败 " + name + " : " + raw)
                    raw.toFloatOrNull() ?: fallback
                }
                return value
            }
        }
    }


    /**
     * Expressions see colorScope, the caster's scope and the data context; the result must be a
     * string such as "#ff0000", which parseColor turns into 0xFFFF0000, and a result that is not a
     * string or cannot be parsed is logged and gives fallback. Literals go straight to parseColor
     * and fall back without logging.
     */
    private class ColorCaster(
            private val scope: Map<String, Int>,
            private val name: String,
            private val fallback: Int) : ValueCaster<Int?> {
        override fun cast(engine: JexlEngine, dataContext: JexlContext, eventDispatcher: EventDispatcher2, raw: String): Int? {
            if (raw.trim().startsWith("{{") && raw.trim().endsWith("}}")) {
                val expression = engine.createExpression(exprBody(raw))
                TagLogger.getLog().debug("颜色值的scope " + colorScope.toString())
                val evaluated = expression.evaluate(ScopedContext(colorScope, ScopedContext(scope, dataContext)))
                val value = runCatching {
                    Color.parseColor(evaluated as? String ?: "")
                }.onFailure {
                    TagLogger.getLog().error("转换失败 " + name + " : " + raw)
                }.getOrDefault(fallback)
                return value

            } else {
                val value = runCatching {
                    Color.parseColor(raw)
                }.getOrDefault(fallback)
                return value
            }
        }
    }

    /**
     * Public, unlike the other casters, because the public inline enum function in Builder refers
     * to it. A literal is looked up in scope exactly as written, untrimmed, and an unknown name
     * gives fallback.
     */
    class EnumCaster<V : Enum<V>>(
            private val scope: Map<String, V>, private val fallback: V) : ValueCaster<V> {
        override fun cast(engine: JexlEngine, dataContext: JexlContext, eventDispatcher: EventDispatcher2, raw: String): V {
            if (raw.trim().startsWith("{{") && raw.trim().endsWith("}}")) {
                val expression = engine.createExpression(exprBody(raw))
                val value = expression.evaluate(ScopedContext(scope, dataContext)) as? V ?: fallback
                return value

            } else {
                return scope[raw] ?: fallback
            }
        }
    }

    /**
     * Nothing is evaluated at cast time: the expression body, or the raw text for a literal, goes
     * with the data context and dispatcher into a new TemplateEventListener, so each bind yields a
     * new receiver.
     */
    private class EventCaster(private val factory: TemplateEvent.EventFactory) : ValueCaster<TemplateEventReceiver> {
        override fun cast(engine: JexlEngine, dataContext: JexlContext, eventDispatcher: EventDispatcher2, raw: String): TemplateEventReceiver {

            if (raw.trim().startsWith("{{") && raw.trim().endsWith("}}")) {
                val expression = exprBody(raw)
                return TemplateEventListener(factory, dataContext, eventDispatcher, null, expression)
            } else {
                return TemplateEventListener(factory, dataContext, eventDispatcher, null, raw)
            }
        }
    }
}
