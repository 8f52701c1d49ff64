/*
 * A RelativeLayout that inflates a one-text layout into itself and shows that text only when it is
 * non-empty.
 */
package com.renmera.exerciseplan.feature.sporttab.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmera.exerciseplan.R;
import com.renmera.sdk.common.utils.LogUtils;

public class ActionTextView extends RelativeLayout {
    static final String TAG = "ActionTextView";
    private TextView actionText;

    public ActionTextView(Context context) {
        super(context);
        init();
    }

    public ActionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LogUtils.e(TAG, "ActionTextView111");
        // Passing this as the root attaches the inflated layout to this view and returns this
        // view, so the lookup below searches the children just added.
        View view=inflate(getContext(), R.layout.exercise_item_padding_text, this);
        LogUtils.e(TAG, "ActionTextView222");
        actionText = view.findViewById(R.id.item_text_action);
        LogUtils.e(TAG, "ActionTextView333");
    }

    /**
     * Null or empty text hides the whole view and leaves the TextView's previous text unchanged.
     * Any other text shows the view again.
     */
    public void setText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            setVisibility(VISIBLE);
            actionText.setText(text);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Gives callers the inner TextView for styling that setText does not cover.
     */
    public TextView getTextView() {
        return actionText;
    }

}
