/*
 * Backs a grid of at most four membership-right tiles, plus an add tile when there are fewer than
 * four rights. update replaces the list, and getCount decides the tile count and sets isAdd.
 * getItemViewType then picks the add layout or the right layout by position. getView binds each
 * tile and routes taps to a page chosen by the right's ID, reporting each tap to the analytics
 * trackers.
 */
package com.renmera.personal.feature.self.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.common.business.router.UrlRouter;
import com.common.business.utm.UtmTracker;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.myaccount.R;
import com.renmera.personal.feature.self.bean.SelfSportAccountBean;
import com.renmera.sdk.common.app.AppContextHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MyTabRightsGridAdapter extends BaseAdapter {

    private List<SelfSportAccountBean.DataBean.RightDataBean.RightsShowListBean> mData;
    private LayoutInflater inflater;
    private Activity activity;

    /**
     * Set as a side effect of getCount and read by getItemViewType, so it reflects the most recent
     * count.
     */
    private boolean isAdd = false;

    /**
     * View type values must lie from 0 to getViewTypeCount() minus 1, which here means 0 or 1.
     */
    private static int ADD_VIEW = 0;
    private static int NOMAL_VIEW = 1;

    /**
     * The entrance type argument is not stored; the list stays empty until update is called.
     */
    public MyTabRightsGridAdapter(Activity context, String mEntranceType) {
        this.inflater = context.getLayoutInflater();
        this.activity = context;
        this.mData = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Example: 2 rights give 3 tiles, the third being the add tile; 6 rights give 4 tiles, no
        // add tile, and the last two rights are not shown.
        if (mData.size()<4){
            isAdd = true;
            return mData.size()+1;
        }else {
            isAdd = false;
            return 4;
        }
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
        // The add tile is found purely by position, so this branch never indexes mData.
        if (getItemViewType(position) == ADD_VIEW){
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.item_grid_mytab_right_add_gridviewitem, parent, false);
            }

            ImageView iv_add_icon = (ImageView) convertView.findViewById(R.id.iv_add_icon);
            TextView tv_add_name = (TextView)convertView.findViewById(R.id.tv_add_name);

            // Both the icon and the name open the card purchase page; only the icon tap also
            // reports the platform release event with code 12.
            iv_add_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    new UrlRouter(activity).router("lekefitness://app.renmera.com/platform/buycard?cardId=1&cardType=theme");
                    UtmTracker.getInstance().platformRelease(12);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tv_add_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    new UrlRouter(activity).router("lekefitness://app.renmera.com/platform/buycard?cardId=1&cardType=theme");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }else if (getItemViewType(position) == NOMAL_VIEW) {
            // The list hands back a convertView of the same view type only, since getViewTypeCount
            // declares two layouts, so the inflated layout matches this branch.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.item_grid_mytab_right_gridviewitem, parent, false);
            }
            ImageView iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            TextView tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            RelativeLayout rl_root = (RelativeLayout) convertView.findViewById(R.id.rl_root);
            View redDot = convertView.findViewById(R.id.red_dot);
            TextView mycount_right_count_txt = (TextView) convertView.findViewById(R.id.mycount_right_count_txt);
            TextView mycount_right_subscript_txt = (TextView) convertView.findViewById(R.id.mycount_right_subscript_txt);
            // Normal tiles only occur at positions below mData.size(), so this index exists.
            final SelfSportAccountBean.DataBean.RightDataBean.RightsShowListBean bean = mData.get(position);
            mycount_right_count_txt.setText(bean.getTimeNumDesc() + "");
            // A non-empty subscript gets a trailing space; otherwise the text is cleared so a
            // reused view does not keep an old subscript.
            if (bean.getSubscript() != null && !bean.getSubscript().isEmpty()) {
                mycount_right_subscript_txt.setText(bean.getSubscript() + " ");
            } else {
                mycount_right_subscript_txt.setText("");
            }
            RequestOptions requestOptions = new RequestOptions();
            // Glide keeps the transformed image on disk; the URL is first adjusted by
            // ImageUrlUtils for the small size.
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(AppContextHolder.getApplicationContext())
                    .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, bean.getRightsPic()))
                    .apply(requestOptions)
                    .into(iv_icon);
            tv_name.setText(bean.getRightsName() + "");


            // Set again on every bind, replacing the listener of whatever right this view showed
            // before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    if (bean != null) {
                        // The ID is compared as text: 1 opens the bought private coaching courses,
                        // 500 the delicate course page, and any other ID opens the rights detail
                        // web page with the ID appended.
                        if ("1".equals(bean.getRightsId() + "")) {
                            //私教课权益
                            new UrlRouter(activity).router("lekefitness://app.renmera.com/privateCoach/hasBuyCourse");
                        } else if ("500".equals(bean.getRightsId() + "")) {
                            new UrlRouter(activity).router("lekefitness://app.renmera.com/platform/delicateCourse");
                        } else {
                            new UrlRouter(activity).router(UserWebViewUrl.ucrightsdetails + bean.getRightsId());
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Status 0 or -1 dims the tile, the icon to 0.4 and both texts to 0.5; any other
            // status restores full opacity, which reused views need.
            if (bean.getStatus() == 0 || bean.getStatus() == -1){
                iv_icon.setAlpha(0.4f);
                tv_name.setAlpha(0.5f);
                mycount_right_count_txt.setAlpha(0.5f);
            } else {
                iv_icon.setAlpha(1f);
                tv_name.setAlpha(1f);
                mycount_right_count_txt.setAlpha(1f);
            }
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 rights: position 3 equals mData.size() and becomes the add tile, while
        // positions 0 to 2 are normal.
        if (position<4){
            if (position == mData.size()){
                return ADD_VIEW;
            }
        }else {
            if (position == 4 && isAdd){
                return ADD_VIEW;
            }
        }

        return NOMAL_VIEW;
    }

    public void update(List<SelfSportAccountBean.DataBean.RightDataBean.RightsShowListBean> list, SelfSportAccountBean mSmallPicEntrance) {
        // The lock is on the class, so every instance shares it.
        synchronized (MyTabRightsGridAdapter.class) {
            mData.clear();
            // Both branches end in notifyDataSetChanged; with a null or empty list the grid shows
            // only the add tile.
            if (list == null || list.size() == 0) {
                notifyDataSetChanged();
            } else {
                mData.addAll(list);
                notifyDataSetChanged();
            }
        }

    }
}
