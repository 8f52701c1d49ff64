/*
 * Builds a compound row by inflating a layout with a name, a value, a change value and an arrow
 * icon. The texts are filled from XML attributes at construction, and setData replaces them at
 * runtime. The one- and two-argument constructors chain to the three-argument one, so init runs
 * once.
 */
package com.renmera.exerciseplan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.exerciseplan.R;

public class PostureHistoryDataGroupLayout extends LinearLayout {

    private String name = "";
    private String value = "";
    private String changeValue = "";

    private TextView tv_name;
    private TextView tv_value;
    private TextView tv_change_value;
    private ImageView iv_arrow;


    public PostureHistoryDataGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public PostureHistoryDataGroupLayout(Context context) {
        this(context,null);
    }

    public PostureHistoryDataGroupLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    private void init(Context context, AttributeSet attrs){
        // For a missing attribute getString returns null, which replaces the empty-string default.
        // The texts are applied only after inflation has made the views findable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.exercise_posturehistorygroupdata);
        name = typedArray.getString(R.styleable.exercise_posturehistorygroupdata_name);
        value = typedArray.getString(R.styleable.exercise_posturehistorygroupdata_value);
        changeValue = typedArray.getString(R.styleable.exercise_posturehistorygroupdata_changevalue);
        typedArray.recycle();

        inflate(getContext(),R.layout.exercise_historydata_grouplayout,this);
        tv_name = (TextView)findViewById(R.id.tv_name);
        tv_value = (TextView)findViewById(R.id.tv_value);
        iv_arrow = (ImageView)findViewById(R.id.iv_arrow);
        tv_change_value = (TextView)findViewById(R.id.tv_change_value);
        tv_name.setText(name);
        tv_value.setText(value);
        tv_change_value.setText(changeValue);

    }

    /**
     * badOrNomol chooses the change style: 1 shows the add icon with red text, and 2 shows the
     * reduce icon with yellow text. Any other value hides the arrow while keeping its space and
     * clears the change text just set from compareStr. It leaves the text color as the last call
     * set it.
     */
    public void setData(String nameStr,String valueStr,int badOrNomol,String compareStr){
        tv_name.setText(nameStr);
        tv_value.setText(valueStr);
        tv_change_value.setText(compareStr);
        switch (badOrNomol){
            case 1:
                iv_arrow.setImageResource(R.mipmap.exercise_add);
                iv_arrow.setVisibility(VISIBLE);
                tv_change_value.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_red));
                break;
            case 2:
                iv_arrow.setImageResource(R.mipmap.exercise_reduce);
                iv_arrow.setVisibility(VISIBLE);
                tv_change_value.setTextColor(ContextCompat.getColor(getContext(), R.color.exercise_color_yellow));
                break;
            default:
                iv_arrow.setVisibility(INVISIBLE);
                tv_change_value.setText("");
                break;
        }
    }
}
