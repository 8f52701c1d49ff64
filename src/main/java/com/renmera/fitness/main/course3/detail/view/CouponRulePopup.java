/*
 * Full-screen, focusable popup that shows a block of coupon rule text with a close icon. The
 * constructor inflates the layout and wires the close click before setting the layout as content.
 * It also gives the popup a fully transparent background drawable, so only the inflated layout's
 * own backdrop is visible.
 */
package com.renmera.fitness.main.course3.detail.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renmera.fitness.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CouponRulePopup extends PopupWindow {
    private static final String TAG = "LevelRightDetailPop";
    private View mRootView;
    private Activity mContext;

    private ImageView ivClose;

    public CouponRulePopup(Activity context, String body) {
        super(context);
        // Clipping is turned off so the MATCH_PARENT popup may extend past the screen's window
        // frame instead of being kept inside it.
        setClippingEnabled(false);
        mContext = context;
        initView(body);
        setContentView(mRootView);
        // 设置PopupWindow的宽和高
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow可获得焦点
        setFocusable(true);
        // 设置PopupWindow动画
        setAnimationStyle(R.style.alpha_popupAnimation);
        setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
    }

    private void initView(String body) {
        // Inflated with a null parent because the popup window, not a view hierarchy, hosts it.
        // This must happen before any findViewById call, since those search mRootView.
        mRootView = mContext.getLayoutInflater().inflate(R.layout.pop_coupon_rule, null);
        // This id comes from com.renmera.im's R. If pop_coupon_rule lacks it, ivClose is null and
        // initEvent throws.
        ivClose = findViewById(com.renmera.im.R.id.iv_close);
        ((TextView)findViewById(R.id.tv_body)).setText(body);
        initEvent();
    }

    private void initEvent() {
        ivClose.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Looks up views in the inflated popup layout, not in the activity.
     */
    private <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }
}
