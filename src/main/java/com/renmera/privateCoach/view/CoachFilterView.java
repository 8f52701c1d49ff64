/*
 * Compound filter tab that inflates a label and an arrow icon, takes its first label from the
 * coach_txt styled attribute, and passes taps on the root row to a FilterClickListener. Callers
 * drive its look through setState. setState picks default or selected styling by comparing the new
 * label with a fixed default title for each tab index, and it can switch the arrow to a red up
 * arrow for an expanded tab. The type field records which arrow setState chose, so getImg can
 * report its resource id.
 */
package com.renmera.privateCoach.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.privateCoach.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 筛选view, 带图标样式
 */

public class CoachFilterView extends LinearLayout {
    private TextView tv;
    private ImageView iv;
    private LinearLayout ll_root;

    /**
     * Only setDefault, setSelected and the expanded branch of setState assign this field, and
     * getImg maps it back to a resource id. setImg changes the picture without touching it.
     */
    private int type;//0:未选中,1:选中下箭头,2:展开上箭头
    public static final int PRICE = 0;
    public static final int SORT = 1;
    public static final int FILTER = 2;

    public void setFilterClickListener(FilterClickListener filterClickListener) {
        this.filterClickListener = filterClickListener;
    }

    FilterClickListener filterClickListener;

    public CoachFilterView(Context context) {
        super(context);
    }

    /**
     * Only this constructor runs init, so only instances built with attributes, as from XML, have
     * tv, iv and ll_root assigned.
     */
    public CoachFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // When the attribute is absent, getString returns null and the label starts empty.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.coachFilterView);
        String coach_txt = ta.getString(R.styleable.coachFilterView_coach_txt);
        ta.recycle();

        inflate(getContext(), R.layout.coach_filterview, this);
        tv = (TextView) findViewById(R.id.tv);
        iv = (ImageView) findViewById(R.id.iv);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);

        tv.setText(coach_txt);

        iv.setImageResource(R.mipmap.coach_icon_down_black);
        ll_root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Both analytics calls run whether or not a listener is set. The null branch
                // returns early only after tracking.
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

    public CoachFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置是否被选中
     * index 0：价格，1：排序，2：筛选
     */

    public void setState(int index, String s, boolean isExpend) {
        // The label is set first. Each index has a default title: 0 is price "价格", 1 is sort "排序"
        // and 2 is filter "筛选". Any other text counts as a chosen value. For example, setState(0,
        // "100-200", false) gives a red down arrow, red text and type 1, while setState(0, "价格",
        // false) restores the black arrow, the black60 text colour and type 0. An index outside
        // 0–2 changes only the text.
        tv.setText(s);
        if (index == 0) {
            if ("价格".equals(s)) {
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

        // Expansion replaces only the arrow and type. The text colour chosen above stays, so an
        // expanded tab that still shows its default title keeps the black60 colour under a red up
        // arrow.
        if (isExpend) {
            iv.setImageResource(R.mipmap.coach_icon_up_red);
            type = 2;
        }
    }

    /**
     * 描述：选中
     */
    private void setSelected() {
        iv.setImageResource(R.mipmap.coach_icon_down_red);
        type = 1;
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_red));
    }

    /**
     * 描述：默认
     */
    private void setDefault() {
        iv.setImageResource(R.mipmap.coach_icon_down_black);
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
        // -1 comes back only if type holds something other than 0, 1 or 2, and none of the setters
        // here assign such a value.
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

    public void setImg(int resId) {
        iv.setImageResource(resId);
    }


    public interface FilterClickListener {
        void filterClick();
    }
}
