/*
 * Shows a shop name next to an arrow glyph from an inflated layout. Tapping either one opens the
 * all-shops screen, and the click is reported to two analytics trackers before and after
 * navigation. setArrowDirection swaps the arrow text between two string resources.
 * setPopupwindowOnclicklistener stores a listener and a view, and getCustomPopupWindow later uses
 * that listener to build a popup. The click handlers cast the context, so it must be an Activity.
 */
package com.renmera.fitness.main.home4.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.business.view.UserIconFontTextView;
import com.renmera.commonui.view.CustomPopupWindow;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ShopChangeConstraintLayout extends ConstraintLayout {
    /**
     * Assigned only by the single-argument constructor.
     */
    private Context mContext;
    private TextView shopName;
    private UserIconFontTextView iconFontTextView;

    private View.OnClickListener onClickListener;
    private CustomPopupWindow customPopupWindow;
    private View showView;

    public ShopChangeConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ShopChangeConstraintLayout(Context context) {
        super(context);
        mContext = context;
        init(context, null);
    }

    public ShopChangeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout's views as children, which is why the
        // findViewById calls below resolve here.
        inflate(context, R.layout.home4_shop_change_constraintlayout, this);
        shopName = findViewById(R.id.main_mineshop_detail_shopname_txt);
        iconFontTextView = findViewById(R.id.main_mineshop_detail_arrow_down);
        shopName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The cast requires an Activity context; "3" is passed through unchanged.
                MainNavigator.goToAllShopActivity((Activity) getContext(), "3");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iconFontTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                MainNavigator.goToAllShopActivity((Activity) getContext(), "3");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * A null name leaves the current text in place; only the name is applied.
     */
    public void setShopData(String shopNameStr, String arrowIconStr) {
        if (shopNameStr != null) {
            shopName.setText(shopNameStr);
        }
    }

    /**
     * true shows the up-arrow string, false the down-arrow string.
     */
    public void setArrowDirection(boolean isUp) {
        if (iconFontTextView != null) {
            if (isUp) {
                iconFontTextView.setText(R.string.main_home4_arrow_up_str);
            } else {
                iconFontTextView.setText(R.string.main_home4_arrow_down_str);
            }
        }
    }

    public void setPopupwindowOnclicklistener(View.OnClickListener listener, View v) {
        this.onClickListener = listener;
        this.showView = v;
    }

    /**
     * Builds a new popup on every call and caches it in customPopupWindow, replacing any earlier
     * one.
     */
    public CustomPopupWindow getCustomPopupWindow(Activity activity) {
        // instanceof is false for a null argument, so a null activity returns null instead of
        // throwing. A finishing activity or a listener that was never set also yields null.
        if (activity instanceof Activity && !activity.isFinishing() && onClickListener != null) {
            customPopupWindow = new CustomPopupWindow(activity, onClickListener, 5);
        } else {
            customPopupWindow = null;
        }
        return customPopupWindow;
    }
}
