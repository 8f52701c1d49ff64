/*
 * Lets TemplateParser build any node type T from one element's parsed parts.
 */
package com.renmera.template2

interface TemplateNodeFactory<T> {

    fun createNode(
        type: String,
        attrs: Map<String, String>,
        children: List<T>,
        data: String
    ): T
}
