/*
 * Feeds a grid with advertisement pictures. update replaces the backing list and refreshes the
 * grid. getView then inflates or reuses a cell, sets the picture's width to half the screen minus
 * a margin, loads it with rounded corners and wires a tap that routes to the item's link. Data
 * arrives only through update, and the list starts empty, so the grid shows nothing until update
 * is called.
 */
package com.renmera.fitness.main.home3.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.adapter.ProductAdapter;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class IrregularPicturesAdapter extends BaseAdapter {

    private final static String TAG = "IrrgularPicturesAdapter";

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter; update copies the caller's entries into it instead of keeping the
     * caller's list.
     */
    private List<SceneAdvertisementResult.DataBean> mData;

    public IrregularPicturesAdapter(Activity activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        mData = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell is inflated only when the grid offers no recycled view; a reused cell is still
        // resized, reloaded and given a fresh listener below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gv_irrgular_item, parent, false);
        }
        CustomImageView cv = convertView.findViewById(R.id.image);
        resize(cv);
        SceneAdvertisementResult.DataBean bean = mData.get(position);
        ImageLoadFactory.getLoad().loadRoundImage(cv, bean.getPictureUrl());
        // The listener closes over this position's bean, so a recycled cell routes to the link of
        // the item it currently shows.
        cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                UrlRouter urlRouter = new UrlRouter(activity);
                urlRouter.router(bean.getLinkUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        LogUtils.e("IrrgularPicturesAdapter--------position==", position + "--------url==" + bean.getPictureUrl());
        return convertView;
    }


    /**
     * 计算图片大小
     */
    private void resize(CustomImageView cv) {
        ViewGroup.LayoutParams lp = cv.getLayoutParams();
        // Example: if dip2px(30) returns 90 on a 1080-pixel-wide display, each picture is (1080 -
        // 90) / 2 = 495 pixels wide; only the width is set, and the height comes from the layout.
        int width = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(30)) / 2;

        lp.width = width;
        cv.setLayoutParams(lp);
    }


    public void update(List<SceneAdvertisementResult.DataBean> mDatas) {
        // Clears and refills while holding the ProductAdapter class monitor, so this excludes any
        // other code synchronized on that same class. A null or empty argument leaves the list
        // empty, and the grid is still notified, which clears it.
        synchronized (ProductAdapter.class) {
            mData.clear();
            if (mDatas != null && mDatas.size() != 0) {
                mData.addAll(mDatas);
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }
        }
    }


}
