/*
 * Supplies a ready TemplateParser whose factory builds plain TemplateNode trees.
 */
package com.renmera.template2

import java.util.Collections

object DefaultTemplateParser : TemplateParser<TemplateNode>(
    object : TemplateNodeFactory<TemplateNode> {
        override fun createNode(
            type: String,
            attrs: Map<String, String>,
            children: List<TemplateNode>,
            data: String
        ): TemplateNode {
            // The attributes and children are wrapped as unmodifiable views, so callers cannot
            // change a node through attrs or children.
            return TemplateNode(
                type,
                Collections.unmodifiableMap(attrs),
                Collections.unmodifiableList(children),
                data
            )
        }
    }
)
