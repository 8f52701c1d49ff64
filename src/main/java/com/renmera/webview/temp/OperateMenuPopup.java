/*
 * Full-screen, focusable popup with a transparent background that shows a bubble menu of MenuInfo
 * items near an anchor view. The constructor inflates the layout, sets the menu width from the
 * longest title, fills the menu, colours the backdrop by style and positions the menu once it has
 * been laid out. A tapped item is forwarded to the listener set on the popup and then dismisses
 * it; a tap on the backdrop only dismisses it.
 */
package com.renmera.webview.temp;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.webview.R;
import com.renmera.webview.bridge.MenuInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OperateMenuPopup extends PopupWindow {

    private static final String TAG = "CycleSettingPop";
    private View mRootView;
    private Activity mContext;
    private OperateMenuViewBottom status_button_bottom;
    private OperateItemClickListener mOnOperateItemClickListener;



    private MenuInfo mTrainingUnitBean;


    //高度位置的偏移
    private int offset = -DensityUtils.dip2px(50);


    /**
     * y is a vertical position and v the anchor view, both used only when positioning the menu.
     */
    public OperateMenuPopup(Activity context, MenuInfo trainingUnitBean, final int y, final View v) {
        super(context);
        this.mContext = context;
        this.mTrainingUnitBean = trainingUnitBean;



        // initView has to run before setContentView because it creates mRootView.
        initView(y, v, trainingUnitBean);


        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup takes focus, so it receives key events while it is shown.
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.argb(0, 0, 0, 0));
        setBackgroundDrawable(dw);
    }

    public void setOnOperateItemClickListener(OperateItemClickListener listener) {
        mOnOperateItemClickListener = listener;
    }

    private void initView(final int y, final View v, MenuInfo trainingUnitBean) {


        mRootView = mContext.getLayoutInflater().inflate(R.layout.webview_operate_big_project_pop, null);

        status_button_bottom = mRootView.findViewById(R.id.status_button_bottom);

        // The computed width overrides the layout width before the data is filled in.
        int maxWidth = getDisPlayWith(trainingUnitBean);



        ViewGroup.LayoutParams layoutParams = status_button_bottom.getLayoutParams();
        layoutParams.width = maxWidth;
        status_button_bottom.setLayoutParams(layoutParams);
        status_button_bottom.fillData(trainingUnitBean);



        // Style 0 dims the backdrop with a dark colour; any other style leaves it transparent.
        if (trainingUnitBean.style == 0) {
            mRootView.findViewById(R.id.vw_bg).setBackgroundColor(ActivityCompat.getColor(mContext,R.color.text_color_black80));
        } else {
            mRootView.findViewById(R.id.vw_bg).setBackgroundColor(ActivityCompat.getColor(mContext,R.color.transparent));
        }



        status_button_bottom.setOnOperateItemClickListener(new OperateItemClickListener() {

            @Override
            public void onOperateItemClick(int pos) {
                // The listener runs while the popup is still showing, and dismiss follows.
                if(mOnOperateItemClickListener!=null){
                    mOnOperateItemClickListener.onOperateItemClick(pos);
                }
                dismiss();
            }
        });


        status_button_bottom.setVisibility(View.VISIBLE);
        // Posted so getHeight returns the laid-out height; before layout it would be 0.
        status_button_bottom.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(TAG, "在控件的下面展示");
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) status_button_bottom.getLayoutParams();
                // The bottom margin is displayHeight - y - menuHeight - anchorHeight - offset,
                // e.g. 2000 - 100 - 300 - 100 + 150 = 1650 px when 50 dp equals 150 px; the right
                // margin is 10 dp.
                layoutParams.setMargins(0, 0, DensityUtils.dip2px(10),
                        (DensityUtils.getDisplayHeight() - y - status_button_bottom.getHeight() - v.getHeight() - offset));
                status_button_bottom.setLayoutParams(layoutParams);
            }
        });


        mRootView.findViewById(R.id.vw_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    /**
     * Width is 106 dp plus 10 dp for each title character beyond 3, e.g. a longest title of 5
     * characters gives (5 - 3) * 10 + 106 = 126 dp; null or empty info gives 106 dp.
     */
    private int getDisPlayWith(MenuInfo menuInfo) {
        int width=DensityUtils.dip2px(106);
        if (menuInfo == null || menuInfo.items == null || menuInfo.items.size() <= 0) {
            return DensityUtils.dip2px(106);
        } else {
            int maxTitleSize = getMaxTitleSize(menuInfo.items);

            if(maxTitleSize>3){
                width=DensityUtils.dip2px((maxTitleSize-3)*10+106);
            }

            return width;
        }


    }

    /**
     * Null items and null titles are skipped, and the result is never below 3.
     */
    private int getMaxTitleSize(List<MenuInfo.MenuItem> items) {
        List<Integer> sizeList = new ArrayList<>();
        if (items != null && items.size() > 0) {
            for (MenuInfo.MenuItem item : items) {
                if (item != null && item.title != null) {
                    sizeList.add(item.title.length());
                }
            }
        }

        int max = 3;
        if (sizeList.size() > 0 && Collections.max(sizeList) > 3) {
            max = Collections.max(sizeList);
        }

        return max;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
