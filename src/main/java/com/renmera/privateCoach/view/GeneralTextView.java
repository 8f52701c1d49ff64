/*
 * Shows one piece of text either centered or left-aligned by keeping two TextViews from a single
 * inflated layout and making exactly one of them visible. Each setter hides the other view before
 * setting its text, so whichever setter was called last decides the alignment.
 */
package com.renmera.privateCoach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmera.privateCoach.R;

public class GeneralTextView extends RelativeLayout {

    private TextView mCenterGravity , mLeftGravity ;

    public GeneralTextView(Context context) {
        super(context);
        initView();
    }

    public GeneralTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GeneralTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View mRootView = inflate(getContext(), R.layout.coach_item_general_text, this);
        mCenterGravity = mRootView.findViewById(R.id.tv_center);
        mLeftGravity = mRootView.findViewById(R.id.tv_left);
    }

    /**
     * Until either setter is first called, which view shows is decided by the layout alone.
     */
    public void setCenterGravityText(CharSequence text) {
        mCenterGravity.setVisibility(VISIBLE);
        mLeftGravity.setVisibility(GONE);
        mCenterGravity.setText(text);
    }

    public void setLeftGravityText(CharSequence text) {
        mCenterGravity.setVisibility(GONE);
        mLeftGravity.setVisibility(VISIBLE);
        mLeftGravity.setText(text);
    }
}
