package com.common.business.utils;

import android.text.Html;
import android.text.TextUtils;

/**
 * Coloured text as HTML font tags, for Html.fromHtml; the builder joins pieces and renders them.
 */
public class HtmlUtils {
    private static final String RED = "#FF6040";
    private static final String BLACK_80 = "#CC000000";

    /** text in the colour (#RRGGBB or #AARRGGBB), HTML-escaped. */
    public static String setHtmlText(String color, String text) {
        return "<font color='" + color + "'>" + (text == null ? "" : TextUtils.htmlEncode(text)) + "</font>";
    }

    public static String setRedHtmlText(String text) {
        return setHtmlText(RED, text);
    }

    public static String setBlack80HtmlText(String text) {
        return setHtmlText(BLACK_80, text);
    }

    public static class HtmlTextBuilder {
        private final StringBuilder html = new StringBuilder();

        public HtmlTextBuilder setHtmlText(String color, String text) {
            html.append(HtmlUtils.setHtmlText(color, text));
            return this;
        }

        public CharSequence build() {
            return Html.fromHtml(html.toString());
        }
    }
}
