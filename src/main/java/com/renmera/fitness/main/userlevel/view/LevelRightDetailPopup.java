/*
 * Full-screen popup that shows the title, description and body of a level-right bean, plus a close
 * button that dismisses it. The constructor builds the content view before handing it to the
 * window. The private findViewById searches that inflated view rather than any activity.
 */
package com.renmera.fitness.main.userlevel.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renmera.fitness.R;
import com.renmera.fitness.main.userlevel.bean.UserRightDetailBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class LevelRightDetailPopup extends PopupWindow {

    private static final String TAG = "LevelRightDetailPop";

    private Activity mContext;
    private View mRootView;

    private ImageView iv_close;
    private TextView tv_title;
    private TextView tv_top_part;
    private TextView tv_body;

    public LevelRightDetailPopup(Activity context, UserRightDetailBean user_level_right_content) {
        super(context);
        // With clipping off, the window may extend past the screen bounds, for example under the
        // status bar.
        setClippingEnabled(false);
        this.mContext = context;
        // This must run before setContentView, because mRootView is only assigned inside initView.
        initView(user_level_right_content);
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup takes key events such as back while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.alpha_popupAnimation);
        // Fully transparent, so only the inflated layout's own background is visible.
        ColorDrawable dw = new ColorDrawable(Color.argb(0, 0, 0, 0));
        setBackgroundDrawable(dw);
    }


    private void initView(UserRightDetailBean user_level_right_content) {
        // Inflated without a parent, so the window size comes from setWidth and setHeight, not the
        // root element's layout attributes.
        mRootView = mContext.getLayoutInflater().inflate(R.layout.user_level_right_detail_pop, null);
        iv_close = findViewById(com.renmera.im.R.id.iv_close);
        tv_title = findViewById(com.renmera.log.R.id.tv_title);
        tv_top_part = findViewById(R.id.tv_top_part);
        tv_body = findViewById(R.id.tv_body);

        // The bean and its getData() result must both be non-null, or building the popup fails.
        tv_title.setText(user_level_right_content.getData().getTitle());
        tv_top_part.setText(user_level_right_content.getData().getDescription());
        tv_body.setText(user_level_right_content.getData().getBody());

        initEvent();
    }

    private void initEvent() {

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both analytics trackers are notified of the click, one before the dismiss and
                // one after it.
                com.bytedance.applog.tracker.Tracker.onClick(v);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Unchecked cast: the assigned field's type must match the actual view class, or a
     * ClassCastException follows.
     */
    private <T extends View> T findViewById(int id) {
        return (T) mRootView.findViewById(id);
    }


}
