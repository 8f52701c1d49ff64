/*
 * Binds small picture-entrance entries to list rows: an icon loaded from a URL with a placeholder,
 * the name, an optional tag, and a click handler that routes to the entry's link. All binding
 * happens in the three-argument convert; the two-argument override is empty. Every click is
 * reported to both tracking SDKs, whether or not it navigates.
 */
package com.renmera.fitness.main.self.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.business.adapter.CommonListAdapter;
import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class PicEntranceAdapter extends CommonListAdapter<SmallPicEntrance.DataBean.PositionListBean> {

    public PicEntranceAdapter(Context mContext, List<SmallPicEntrance.DataBean.PositionListBean> mDatas,
                              int itemLayoutId) {
        super(mContext, mDatas, itemLayoutId);
    }

    /**
     * Left empty; row binding is done in the position-aware overload below.
     */
    @Override public void convert(CommonViewHolder holder, SmallPicEntrance.DataBean.PositionListBean item) {
    }

    @Override public void convert(CommonViewHolder holder, final SmallPicEntrance.DataBean.PositionListBean item, int position) {
        CustomImageView iv_icon = (CustomImageView) holder.getView(R.id.iv_icon);
        TextView tv_tag = (TextView) holder.getView(R.id.tv_tag);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        RelativeLayout rl_root = (RelativeLayout) holder.getView(R.id.rl_root);
        // The same drawable serves as placeholder and failure image, so a slow or failing URL
        // shows it.
        ImageLoadFactory.getLoad().loadImage(iv_icon,item.getPicUrl(), R.mipmap.default11,R.mipmap.default11);
        tv_name.setText(item.getName());


        // The tag is shown only for non-empty recommend text. Otherwise it is set to GONE, so it
        // takes no space and a recycled row does not keep a stale tag.
        if(!TextUtils.isEmpty(item.getRecommendText())){
            tv_tag.setText(item.getRecommendText());
            tv_tag.setVisibility(View.VISIBLE);
        }else {
            tv_tag.setVisibility(View.GONE);
        }

        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // An entry with an empty link is still tracked but navigates nowhere.
                if(TextUtils.isEmpty(item.getLinkUrl())){ SensorsDataAutoTrackHelper.trackViewOnClick(v); return; }
                    // This casts the adapter's context to Activity, so the adapter must be built
                    // with an Activity context for clickable entries.
                    UrlRouter urlRouter = new UrlRouter((Activity) mContext);
                    urlRouter.router(item.getLinkUrl());

                //sensors埋点点击事件
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
