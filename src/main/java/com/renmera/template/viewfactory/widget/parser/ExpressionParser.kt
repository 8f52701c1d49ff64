/*
 * Turns a click-data string with {{...}} placeholders into a JSON object by evaluating each
 * placeholder with JEXL, and offers null-tolerant lookups on such objects. elParser converts the
 * input with ExprUtils, then repeatedly finds a match, evaluates it, replaces the first match and
 * rescans the new string. Once no placeholder is left, the text is parsed as JSON; errors are
 * logged and give null.
 */
package com.renmera.template.viewfactory.widget.parser

import com.renmera.lithoengine.build.base.ExprUtils
import com.renmera.lithoengine.context.ScopedContext
import com.renmera.lithoengine.log.TagLogger
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlEngine
import org.json.JSONObject
import java.util.regex.Matcher
import java.util.regex.Pattern

internal object ExpressionParser {

    internal fun elParser(clickData: String, engine: JexlEngine?, context: JexlContext?): JSONObject? {
        var clickJson: JSONObject? = null
        val expression: String = clickData.trim()
        // Input without any {{...}} returns null; the character class excludes '}', so an
        // expression containing '}' never matches.
        val ques = Pattern.compile("\\{\\{([^\\}\\}]+)\\}\\}").matcher(expression).find()
        if (ques) {
            // Matching and replacement run on the string ExprUtils returns, not on clickData.
            val h5Expression = ExprUtils(clickData).tansToH5El()
            var pattern = Pattern.compile("\\{\\{([^\\}\\}]+)\\}\\}")
            var matcher = pattern.matcher(h5Expression)
            try {
                var matchResultString = h5Expression
                var valiString = ""
                // replace each {{expr}} with its evaluated value, one match at a time
                while (matcher.find()) {
                    val group = matcher.group(1)
                    // With no engine, every placeholder is replaced by an empty string.
                    val expContext = context?.let { ScopedContext(emptyMap(), it) }
                    val expr = engine?.createExpression(group)
                    val variables = expr?.evaluate(expContext)
                    valiString = variables?.toString() ?: ""
                    // quoteReplacement keeps '$' and '\' in the value literal; '{"a":{{x}}}' with
                    // x = 5 becomes '{"a":5}', and a new matcher is needed because the string
                    // changed.
                    matchResultString = matcher.replaceFirst(Matcher.quoteReplacement(valiString))
                    matcher = pattern.matcher(matchResultString)
                }
                TagLogger.getLog("TemplatePage").debug("DataBinding -- 遍历属性值 $matchResultString ${matchResultString.trim().removePrefix("{{").removeSuffix("}}")}")
                // Text that is not valid JSON throws here, and the catch leaves clickJson null.
                clickJson = dealClickUrl(matchResultString)
                TagLogger.getLog().info("expr?.evaluate  : $matchResultString")
            } catch (e: Exception) {
                TagLogger.getLog("TemplatePage").debug("发生错误了：   ${e.message}")
            }
        }
        return clickJson
    }

    private fun dealClickUrl(clickUrl: String): JSONObject? {
        return if (clickUrl.isBlank()) {
            null
        } else {
            JSONObject(clickUrl)
        }

    }

    /**
     * Gives null when the object is null or lacks the key, otherwise the raw value as stored.
     */
    internal fun getDestValue(destObject: JSONObject?, key: String): Any? {
        if (destObject == null) {
            return null
        }
        if (!destObject.has(key)) {
            return null
        }
        return destObject.get(key)
    }

    /**
     * Re-parses the value's string form, so a nested object and a string holding JSON both yield
     * an object; any other value fails to parse and yields null.
     */
    internal fun getDestValueJsonObject(destObject: JSONObject?, key: String): JSONObject? {
        var jsonObject: JSONObject? = null
        if (destObject == null) {
            return null
        }
        if (!destObject.has(key)) {
            return null
        }
        try {
            jsonObject = JSONObject(destObject.get(key).toString())
        } catch (e: Exception) {
        }

        return jsonObject
    }
}
