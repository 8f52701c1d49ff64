/*
 * Stand-in for the ExpandableTextView library (com.ctetin.expandabletextviewlibrary, not served):
 * a TextView that shows its content cut to a few lines; a tap asks to expand (or, when expanded,
 * to collapse) and tells the listener which. With needRealExpandOrContract false only the listener
 * acts and the view stays as it is. No link text, mentions or animation.
 */
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ctetin.expandabletextviewlibrary.app.StatusType;

public class ExpandableTextView extends AppCompatTextView {

    public interface OnExpandOrContractClickListener {
        void onClick(StatusType type);
    }

    private static final int COLLAPSED_LINES = 4;

    private OnExpandOrContractClickListener listener;
    private boolean needRealExpandOrContract = true;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(v -> {
            StatusType type = expanded ? StatusType.STATUS_CONTRACT : StatusType.STATUS_EXPAND;
            if (needRealExpandOrContract) {
                setExpanded(!expanded);
            }
            if (listener != null) {
                listener.onClick(type);
            }
        });
    }

    public void setContent(String content) {
        setExpanded(false);
        setText(content);
    }

    public void setExpandOrContractClickListener(OnExpandOrContractClickListener listener) {
        setExpandOrContractClickListener(listener, true);
    }

    public void setExpandOrContractClickListener(OnExpandOrContractClickListener listener, boolean needRealExpandOrContract) {
        this.listener = listener;
        this.needRealExpandOrContract = needRealExpandOrContract;
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
