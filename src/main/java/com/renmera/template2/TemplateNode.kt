/*
 * Holds one parsed template element's tag, attributes, children and text, printable through
 * toString.
 */
package com.renmera.template2

class TemplateNode(
    val type: String,
    val attrs: Map<String, String>?,
    val children: List<TemplateNode>?,
    val data: String
) {

    override fun toString(): String {
        return "TemplateNode(type='$type', attrs=$attrs, children=$children  data=$data end)"
    }

}
