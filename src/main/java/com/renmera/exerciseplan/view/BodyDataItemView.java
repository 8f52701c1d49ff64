/*
 * Compound row that inflates a name/unit layout into itself and exposes setters for its labels.
 * Value and unit share tv_unit, so whichever setter ran last decides the text and whether
 * view_line shows.
 */
package com.renmera.exerciseplan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmera.exerciseplan.R;

public class BodyDataItemView extends LinearLayout {

    private TextView tv_name;
    private TextView tv_unit;
    private View view_line;

    public BodyDataItemView(Context context) {
        // The shorter constructors chain to the three-argument one, so init runs once per
        // instance.
        this(context, null);
    }

    public BodyDataItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BodyDataItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout is attached to this view, which lets findViewById below find its children.
        inflate(getContext(), R.layout.exercise_bodydata_itemview, this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        view_line = findViewById(R.id.view_line);
    }

    public void setName(String name) {
        tv_name.setText(name);
    }

    public void setValue(String value) {
        tv_unit.setText(value);
        // A value hides the line, and setUnit shows it again, so the two setters also switch the
        // row's look.
        view_line.setVisibility(GONE);
    }

    public void setUnit(String unit) {
        tv_unit.setText(unit);
        view_line.setVisibility(VISIBLE);
    }
}
