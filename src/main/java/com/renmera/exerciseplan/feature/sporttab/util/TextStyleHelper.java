/*
 * Restyles an XTabLayout tab label as a leading token plus smaller trailing text. Both methods
 * rebuild the label from its plain text, shrink everything after the first whitespace to 70% size
 * and style the leading token: normal in setUnBold, bold in setBold.
 */
package com.renmera.exerciseplan.feature.sporttab.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.renmera.commonui.view.xtablayout.XTabLayout;

public class TextStyleHelper {
    public static void setUnBold(XTabLayout.Tab tab) {
        // toString() drops any spans set earlier, so switching between bold and unbold replaces
        // the styling instead of stacking spans.
        String fullText = tab.getText().toString();
        String number = fullText.split("\\s+")[0];

        SpannableString spanString = new SpannableString(fullText);

        // This assumes one separator character after the token. For "12 km", number is "12", so
        // the 0.7 size runs over indices 3 to 5 ("km").
        int startBold = number.length()+1;
        int endBold = fullText.length();

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
        spanString.setSpan(sizeSpan, startBold, endBold, 0);
        StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
        spanString.setSpan(styleSpan, 0, number.length(), 0);
        tab.setText(spanString);
    }

    /**
     * Same as setUnBold except that the leading token gets a bold StyleSpan.
     */
    public static void setBold(XTabLayout.Tab tab) {
        String fullText = tab.getText().toString();
        String number = fullText.split("\\s+")[0];

        SpannableString spanString = new SpannableString(fullText);

        int startBold = number.length()+1;
        int endBold = fullText.length();

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
        spanString.setSpan(sizeSpan, startBold, endBold, 0);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spanString.setSpan(styleSpan, 0, number.length(), 0);
        tab.setText(spanString);
    }
}
