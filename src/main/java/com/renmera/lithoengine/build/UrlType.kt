package com.renmera.lithoengine.build

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri

/**
 * What an image/background source names: a gradient ("gradient://linear?orientation=..&color=.."),
 * a colour ("#rrggbb" or a colour name), a resource ("res://drawable?name=..") or a URL.
 */
enum class UrlType {
    GRADIENT,
    COLOR,
    RESOURCE,
    URL;

    companion object {

        /**
         * GRADIENT gives [GradientDrawable.Orientation, IntArray], COLOR [Int], RESOURCE [resource
         * id] and URL [the text].
         */
        fun parseUrl(context: Context, url: CharSequence): Pair<UrlType, Array<Any>> {
            val text = url.toString().trim()
            val uri = Uri.parse(text)
            when (uri.scheme) {
                "gradient" -> {
                    val orientation = GradientDrawable.Orientation.valueOf(
                        uri.getQueryParameter("orientation")!!.toUpperCase(java.util.Locale.ROOT))
                    val colors = uri.getQueryParameters("color").map { Color.parseColor(it) }.toIntArray()
                    return GRADIENT to arrayOf(orientation, colors)
                }
                "res" -> {
                    val name = uri.getQueryParameter("name")
                    val id = context.resources.getIdentifier(name, uri.authority, context.packageName)
                    return RESOURCE to arrayOf(id)
                }
            }
            val color = runCatching { Color.parseColor(text) }.getOrNull()
            if (color != null) {
                return COLOR to arrayOf(color)
            }
            return URL to arrayOf(text)
        }
    }
}
