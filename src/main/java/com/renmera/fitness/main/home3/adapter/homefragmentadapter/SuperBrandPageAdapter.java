/*
 * Fills the grid on one brand pager page with banner images, each of which opens its link through
 * the URL router when tapped. The pager passes in the page's items and a page index via update. An
 * index of -1 makes each image full width at a 345:85 height; any other index fixes the image
 * width at 170 dp and keeps the layout's height. Sizes are computed once from the display width at
 * construction.
 */
package com.renmera.fitness.main.home3.adapter.homefragmentadapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentSuperBrandResponseBean;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SuperBrandPageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private final String TAG = "HomefragmentSupperBrandPageAdapter";
    private List<HomefragmentSuperBrandResponseBean.DataBean> mData;
    private Activity activity;
    private int pagerIndex;
    private int screenImgWidth = 0;
    private int singleImgWidth = 0;
    /**
     * For example, a width of 690 px gives 690/345*85 = 170 px.
     */
    private int singleHeight = 0;

    public SuperBrandPageAdapter(Activity activity) {
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        mData = new ArrayList<>();
        screenImgWidth = DensityUtils.getDisplayWidth()
                - DensityUtils.dip2px(30);
        singleImgWidth = screenImgWidth;
        singleHeight = (int) (screenImgWidth/345f*85);
    }

    @Override
    public int getCount() {
        LogUtils.e(TAG, "getCount == "+mData.size());
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        // A recycled view already carries its holder in its tag, so the image lookup runs only on
        // first inflation.
        if (convertView == null) {
            holder = new ImageViewHolder();
            convertView = inflater.inflate(R.layout.item_homefragment_superbrand_gv_product_item, parent, false);
            holder.imgHomefragmentSuperbrandImg = (CustomImageView) convertView.findViewById(R.id.img_homefragment_superbrand_gridview_itemimg);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        final HomefragmentSuperBrandResponseBean.DataBean bean = mData.get(position);
        ViewGroup.LayoutParams layoutParams = holder.imgHomefragmentSuperbrandImg.getLayoutParams();
        // -1 is the single-banner flag from the pager. Height is set only in that branch, so in
        // the two-column case the image keeps the height from its layout.
        if (pagerIndex == -1) {
            layoutParams.width = screenImgWidth;
            layoutParams.height = singleHeight;
        }else{
            layoutParams.width = DensityUtils.dip2px(170);
        }
        ImageLoadFactory.getLoad().loadRoundImage(holder.imgHomefragmentSuperbrandImg, bean.getImgUrl());
        holder.imgHomefragmentSuperbrandImg.setLayoutParams(layoutParams);
        // The listener is rebound each time so recycled cells route to their current bean. An
        // empty link routes nowhere, but the tap is still tracked.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                String url = bean.getLinkUrl();
                if (!TextUtils.isEmpty(url)) {
                    UrlRouter urlRouter = new UrlRouter(activity);
                    urlRouter.router(url);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    static class ImageViewHolder {
        CustomImageView imgHomefragmentSuperbrandImg;
    }

    /**
     * Appends the given items to those already held, stores the index that getView reads, and
     * notifies observers whether or not anything was added. The lock is the class object, so all
     * instances share it. In the pager, each instance gets one call right after it is constructed.
     */
    public void update(List<HomefragmentSuperBrandResponseBean.DataBean> list, int index) {
        synchronized (SuperBrandPageAdapter.class) {
            this.pagerIndex = index;
            if (list != null) {
                if (list.size() == 0) {
                    notifyDataSetChanged();
                } else {
                    mData.addAll(list);
                    notifyDataSetChanged();
                }
            } else {
                notifyDataSetChanged();
            }
        }
    }

}
