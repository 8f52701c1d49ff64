package com.renmera.privateCoach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.renmera.privateCoach.R;

/**
 * The satisfaction choice of an appraisal: one row of four options (unsatisfied, basically
 * satisfied, satisfied, beyond expectation), of which one is checked.
 */
public class SatisfactionRadioGroup extends RadioGroup {

    public SatisfactionRadioGroup(Context context) {
        this(context, null);
    }

    public SatisfactionRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.coach_view_satisfaction_radio_group, this);
    }
}
