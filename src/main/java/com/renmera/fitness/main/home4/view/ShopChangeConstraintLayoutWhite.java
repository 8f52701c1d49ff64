/*
 * Shows a shop name and an arrow glyph from a white-styled inflated layout. Tapping either view
 * sends the user to the all-shops screen, and the click is recorded with two analytics trackers
 * around the navigation. setShopData updates the name and asks for a relayout, and
 * setArrowDirection flips the arrow between up and down strings. A listener and a view stored by
 * setPopupwindowOnclicklistener are later used by getCustomPopupWindow to create a popup. The
 * context must be an Activity for the click handlers' cast.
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

public class ShopChangeConstraintLayoutWhite extends ConstraintLayout {
    /**
     * Set only when the one-argument constructor is used.
     */
    private Context mContext;
    private TextView shopName;
    private UserIconFontTextView iconFontTextView;

    private View.OnClickListener onClickListener;
    private CustomPopupWindow customPopupWindow;
    private View showView;

    public ShopChangeConstraintLayoutWhite(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ShopChangeConstraintLayoutWhite(Context context) {
        super(context);
        mContext = context;
        init(context, null);
    }

    public ShopChangeConstraintLayoutWhite(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        // Passing this as the root attaches the inflated views as children, so the lookups that
        // follow find them.
        inflate(context, R.layout.home4_shop_change_constraintlayout_white, this);
        shopName = findViewById(R.id.main_mineshop_detail_shopname_txt);
        iconFontTextView = findViewById(R.id.main_mineshop_detail_arrow_down);
        shopName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Navigation needs an Activity context; the "3" argument is forwarded as is.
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

    public void setShopData(String shopNameStr) {
        // A null name is ignored and the previous text stays.
        if (shopNameStr != null) {
            shopName.setText(shopNameStr);
            // Requests a new layout pass so the text view is re-measured for the new name's width.
            shopName.requestLayout();
        }
    }

    /**
     * Chooses the up-arrow string when isUp is true and the down-arrow string otherwise.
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
     * Each call constructs a fresh popup and stores it in customPopupWindow, dropping the previous
     * reference.
     */
    public CustomPopupWindow getCustomPopupWindow(Activity activity) {
        // A null activity fails the instanceof test and yields null rather than an exception; so
        // do a finishing activity and a missing listener.
        if (activity instanceof Activity && !activity.isFinishing() && onClickListener != null) {
            customPopupWindow = new CustomPopupWindow(activity, onClickListener, 5);
        } else {
            customPopupWindow = null;
        }
        return customPopupWindow;
    }
}
