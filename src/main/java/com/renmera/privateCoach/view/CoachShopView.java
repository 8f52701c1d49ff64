/*
 * Text-only variant of the filter tab. It inflates a label inside a clickable root row, takes its
 * first text from the same coach_txt attribute, and passes taps to its own FilterClickListener.
 * setState colours the label red when it differs from the tab's default title and black60 when it
 * matches. No arrow is shown, but the type field still records default or selected, so getImg can
 * name the matching arrow resource.
 */
package com.renmera.privateCoach.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.privateCoach.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 筛选view, 无图标样式
 */

public class CoachShopView extends LinearLayout {
    private TextView tv;
    private LinearLayout ll_root;

    /**
     * Only setDefault and setSelected assign this field, always to 0 or 1.
     */
    private int type;//0:未选中,1:选中下箭头,2:展开上箭头
    public static final int SHOP = 0;
    public static final int SORT = 1;
    public static final int FILTER = 2;

    public void setFilterClickListener(FilterClickListener filterClickListener) {
        this.filterClickListener = filterClickListener;
    }

    FilterClickListener filterClickListener;

    public CoachShopView(Context context) {
        super(context);
    }

    public CoachShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor runs init. The other two leave tv and ll_root unassigned.
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // Reuses the coachFilterView styleable, so XML sets the label with the same coach_txt
        // attribute as CoachFilterView.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.coachFilterView);
        String coach_txt = ta.getString(R.styleable.coachFilterView_coach_txt);
        ta.recycle();

        inflate(getContext(), R.layout.coach_filterview_shop, this);
        tv = (TextView) findViewById(R.id.tv);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);

        tv.setText(coach_txt);

        ll_root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Tracking runs once on both paths. When a listener is set, it is called between
                // the two tracker calls.
                if (filterClickListener == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {
                    filterClickListener.filterClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }

    public CoachShopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置是否被选中
     * index 0：选择门店，1：排序，2：筛选
     */

    public void setState(int index, String s, boolean isExpend) {
        // Index 0 defaults to "选择门店" (choose store), 1 to "排序" (sort) and 2 to "筛选" (filter). For
        // example, setState(0, "Store A", true) turns the text red and sets type 1. An index
        // outside 0–2 changes only the text and leaves the colour and type as they were.
        tv.setText(s);
        if (index == 0) {
            if ("选择门店".equals(s)) {
                setDefault();
            } else {
                setSelected();
            }
        } else if (1 == index) {
            if ("排序".equals(s)) {
                setDefault();
            } else {
                setSelected();
            }
        } else if (2 == index) {
            if ("筛选".equals(s)) {
                setDefault();
            } else {
                setSelected();
            }
        }

    }

    /**
     * 描述：选中
     */
    private void setSelected() {
        type = 1;
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_red));
    }

    /**
     * 描述：默认
     */
    private void setDefault() {
        type = 0;
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black60));
    }

    public String getTitle() {
        return tv.getText().toString();
    }

    public void setTitle(String title) {
        tv.setText(title);
    }

    public void setTextColor(int color) {
        tv.setTextColor(color);
    }

    public int getTextColor() {
        return tv.getCurrentTextColor();
    }

    public int getImg() {
        // Maps type to an arrow resource id without showing it anywhere. Because type is only ever
        // 0 or 1, the result is the black or the red down-arrow id.
        int resId = -1;
        if (type == 0) {
            resId = R.mipmap.coach_icon_down_black;
        } else if (type == 1) {
            resId = R.mipmap.coach_icon_down_red;
        } else if (type == 2) {
            resId = R.mipmap.coach_icon_up_red;
        }
        return resId;
    }


    public interface FilterClickListener {
        void filterClick();
    }
}
