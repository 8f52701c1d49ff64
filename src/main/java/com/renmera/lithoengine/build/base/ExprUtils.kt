package com.renmera.lithoengine.build.base

import java.util.regex.Pattern

/**
 * Rewrites the expressions written in a template's {{ }} from the page (H5) form into JEXL: the
 * strict comparisons === and !== become == and !=. Text outside the braces is left as it is.
 */
class ExprUtils(private val content: String) {

    fun tansToH5El(): String {
        val matcher = EXPR.matcher(content)
        val sb = StringBuffer()
        while (matcher.find()) {
            val expr = matcher.group(1)!!.replace("===", "==").replace("!==", "!=")
            matcher.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement("{{$expr}}"))
        }
        matcher.appendTail(sb)
        return sb.toString()
    }

    companion object {
        private val EXPR = Pattern.compile("\\{\\{(.+?)\\}\\}")
    }
}
