/*
 * Provides a title bar whose back icon finishes the hosting Activity and whose title comes from
 * the coach_Title XML attribute or from setTitle. Each constructor delegates to init, which
 * inflates the layout, reads the attribute, wires the back click and keeps the title view.
 */
package com.renmera.privateCoach.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmera.privateCoach.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CommonTopView extends RelativeLayout {
    private TextView tv_title;

    public CommonTopView(Context context) {
        super(context);
        init(context, null);
    }

    public CommonTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);

    }

    /**
     * tv_title is set only here, and every constructor calls this, so setTitle works with any
     * constructor.
     */
    private void init(final Context context, AttributeSet attrs) {
        // With attrs null, as from the one-argument constructor, no attribute is found and the
        // title reads as null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.coach_commonTopView);
        inflate(getContext(), R.layout.coach_common_topview, this);
        String title =  a.getString(R.styleable.coach_commonTopView_coach_Title);
        a.recycle();
        ImageView iv_back = ((ImageView) findViewById(R.id.iv_back));
        // The back click casts the captured context to Activity and finishes it, so this view must
        // be created with an Activity context.
        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                ((Activity) context).finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_title = ((TextView) findViewById(R.id.tv_title));
        tv_title.setText(title);

    }

    public CommonTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setTitle(String title) {
        tv_title.setText(title);

    }

}
