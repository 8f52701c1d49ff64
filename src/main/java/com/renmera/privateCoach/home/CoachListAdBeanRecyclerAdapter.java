/*
 * Shows a row of advertisement images whose cells split the screen width evenly among all entries.
 * setData stores the ads and an optional store id together, then rebinds everything. On bind, each
 * ad's link has its storeId query value replaced by that id through changeParamForKey. The
 * rewritten link feeds both the exposure log and the click. A click routes the link through
 * UrlRouter and logs it only when the context is an Activity.
 */
package com.renmera.privateCoach.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.log.LeoLog;
import com.renmera.log.ViewExposureLogUtils;
import com.renmera.privateCoach.R;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CoachListAdBeanRecyclerAdapter extends RecyclerView.Adapter<CoachListAdBeanRecyclerAdapter.AdItemViewHolder> {

    private Context mContext;
    List<SceneAdvertisementResult.DataBean> lists;
    /**
     * When null or empty, links are used exactly as received.
     */
    private String mStoreId;

    public CoachListAdBeanRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public AdItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.coach_home_header_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AdItemViewHolder holder, int position) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Width is recomputed on every bind from the list size: with a 1080-pixel display,
        // dip2px(14) of 42 and three ads, each cell is (1080 - 42) / 3 = 346 pixels.
        params.width = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(14)) / lists.size();
        holder.itemView.setLayoutParams(params);

        ImageLoadFactory.getLoad().loadRoundImage(holder.imageView, lists.get(position).getPictureUrl(),DensityUtils.dip2px(8), 0);
        String linkUrl = lists.get(position).getLinkUrl();
        if(!TextUtils.isEmpty(mStoreId)){
            linkUrl = changeParamForKey(linkUrl,"storeId",mStoreId);
        }
        ViewExposureLogUtils.INSTANCE.exposureLog(holder.itemView, "广告块", "", "私教广告块",
                String.valueOf(position + 1), lists.get(position).getName(), position + 1, linkUrl);
        // Copied into a final local so the anonymous click listener can capture the rewritten
        // link.
        final String finalLinkUrl = linkUrl;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                    if (mContext instanceof android.app.Activity) {
                        LogUtils.e("sample-coach-case","linkUrl = "+ finalLinkUrl);
                        new UrlRouter((android.app.Activity) mContext).router(finalLinkUrl);
                        LeoLog.logElementClick("PtHome14", "PrivateTrainer", String.valueOf(position + 1));
                        ViewExposureLogUtils.INSTANCE.clickLog("广告块", "",
                                "私教广告块", String.valueOf(position + 1),
                                lists.get(position).getName(), position + 1, finalLinkUrl);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    public void setData(List<SceneAdvertisementResult.DataBean> lists,String mStoreId) {
        this.lists = lists;
        this.mStoreId = mStoreId;
        notifyDataSetChanged();
    }

    /**
     * Rewrites every key=value pair in the URL to key=newValue, where the old value runs up to the
     * next & or the end. For example, storeId=5&x=1 becomes storeId=12&x=1 with newValue 12. A URL
     * without the key comes back unchanged, and an empty url or key returns url as is. newValue is
     * used as a replaceAll replacement string, where $ and \ have special meaning.
     */
    public String changeParamForKey(final String url, String key, String newValue) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        StringBuilder regex = new StringBuilder();
        regex.append("(");
        regex.append(key);
        regex.append("=[^&]*)");
        String newStr = url.replaceAll(regex.toString(), key + "=" + newValue);
        return newStr;
    }

    static class AdItemViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public AdItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_content);
        }
    }
}
