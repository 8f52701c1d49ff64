/*
 * EditText that rejects any insertion containing a surrogate or OTHER_SYMBOL character, which
 * covers most emoji, and caps the text at 20 UTF-16 characters; each constructor installs both
 * filters.
 */
package com.renmera.exerciseplan.feature.recordsport.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

public class DisableEmojiEditText extends EditText {
    public DisableEmojiEditText(Context context) {
        super(context);
        init();
    }

    public DisableEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DisableEmojiEditText(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * setFilters replaces the whole filter array, so any filter set before this call, including
     * one from a maxLength attribute, is dropped.
     */
    private void init() {
        setFilters(new InputFilter[]{new EmojiFilter(),new InputFilter.LengthFilter(20)});
    }


    /**
     * 表情过滤器
     */
    private class EmojiFilter implements InputFilter {

        /**
         * Scans only the inserted range start to end; one surrogate half or other-symbol character
         * rejects the whole insertion, so pasting a word followed by an emoji inserts nothing.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i=start;i<end;i++){
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE
                        || type == Character.OTHER_SYMBOL) {
                    // An empty result replaces the entire new text, not just the offending
                    // character.
                    return "";
                }
            }
            // Null tells the framework to keep the source unchanged.
            return null;
        }
    }

}
