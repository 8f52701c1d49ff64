/*
 * Inflates a layout that stacks a ring progress bar under a text label and keeps the two in step.
 * setPercent sends the value to the ring, then picks a rating text and color for the label. Only
 * 20, 40, 60, 80 and 100 get their own texts, all drawn in white. 0 and every other value share
 * one text in the muted color.
 */
package com.renmera.exerciseplan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.renmera.exerciseplan.R;

/**
 * 进度条view由ringbar和中间文字层的组合
 */
public class SegmentWithTextCircleLayout extends FrameLayout {

    /**
     * Both are looked up in init during construction, so they are set before any public method can
     * run.
     */
    TextView tv_attr;
    RingBar ringbar;

    public SegmentWithTextCircleLayout(Context context) {
        this(context, null);
    }

    public SegmentWithTextCircleLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentWithTextCircleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Passing this as the root attaches the inflated children under this FrameLayout, which is
        // why findViewById on this view finds ringbar and tv_attr right after.
        inflate(context, R.layout.exercise_exerciser_segemnet_circlelayout, this);
        ringbar = findViewById(R.id.ringbar);
        tv_attr = findViewById(R.id.tv_attr);
    }

    public void setPercent(int percent) {
        ringbar.setPercent(percent);
        // Labels match exact values only: 50 moves the ring to 50 but, through default, shows the
        // same label and color as 0.
        switch (percent) {
            case 0:
                tv_attr.setText("未评估");
                tv_attr.setTextColor(ContextCompat.getColor(getContext(), R.color.exercise_body_bottom_textcolor));
                break;
            case 20:
                tv_attr.setText("较差");
                tv_attr.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                break;
            case 40:
                tv_attr.setText("一般");
                tv_attr.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                break;
            case 60:
                tv_attr.setText("良好");
                tv_attr.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                break;
            case 80:
                tv_attr.setText("优秀");
                tv_attr.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                break;
            case 100:
                tv_attr.setText("卓越");
                tv_attr.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                break;
            default:
                tv_attr.setText("未评估");
                tv_attr.setTextColor(ContextCompat.getColor(getContext(), R.color.exercise_body_bottom_textcolor));
                break;
        }
    }

    /**
     * Colors only the ring; the label color stays whatever setPercent last chose.
     */
    public void setPbColor(int color) {
        ringbar.setProgressColor(color);
    }
}
