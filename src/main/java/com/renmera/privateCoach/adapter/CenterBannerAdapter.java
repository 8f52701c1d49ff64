/*
 * Binds recommended ad-center items to image cells. Each bind loads the item's image URL into the
 * CustomImageView and sets margins that depend on the item's position. On click, an item with a
 * link logs an element-click event with its id and link, then opens that link through UrlRouter.
 * The items are the list given to the BaseRecycleAdapter constructor and are read back as datas.
 */
package com.renmera.privateCoach.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.business.router.UrlRouter;
import com.renmera.business.constants.AppConstants;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.log.LeoLog;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.MenuAndCoachsBean;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.webview.page.WebviewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterBannerAdapter extends BaseRecycleAdapter<MenuAndCoachsBean.DataBean.RecommendAdCentersBean> {

    /**
     * Used to convert dp margins to pixels and, cast to Activity, to build the UrlRouter. A click
     * on an item with a link therefore needs this to be an Activity.
     */
    private Context mContext;

    public CenterBannerAdapter(Context mContext, List<MenuAndCoachsBean.DataBean.RecommendAdCentersBean> recommendAdCentersBeans) {
        super(recommendAdCentersBeans);
        this.mContext=mContext;
    }


    @Override
    public int getLayoutId() {
        return R.layout.coach_item_secondbanner;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        CustomImageView iv = (CustomImageView) holder.getView(R.id.iv);
        LinearLayout ll_root = (LinearLayout) holder.getView(R.id.ll_root);
        
        ImageLoadFactory.getLoad().loadImage(iv, datas.get(position).getImgUrl(), -1, -1, 1);

        // Only the first item gets a 20dp left margin. Every item has 10dp on the right and 15dp
        // at the bottom, so the first cell is indented and the cells are 10dp apart.
        if (position==0){

            // Both branches install fresh LayoutParams, so a recycled view that was once item 0
            // does not keep its 20dp left margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(DensityUtils.dip2px(mContext,20),0,DensityUtils.dip2px(mContext,10),DensityUtils.dip2px(mContext,15));
            ll_root.setLayoutParams(params);
        }else{
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0,0,DensityUtils.dip2px(mContext,10),DensityUtils.dip2px(mContext,15));
            ll_root.setLayoutParams(params);
        }
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // A null or empty link skips the logging and the routing. Only the two tracker
                // calls run.
                if (!TextUtils.isEmpty(datas.get(position).getLink())) {
                    WebviewActivity.setShareFlag(true);


                    // The outer try stops any failure while building or sending the click event
                    // from blocking the routing below.
                    try {
                        MenuAndCoachsBean.DataBean.RecommendAdCentersBean beanToSend = datas.get(position);
                        // Concatenation turns the id into a String whatever its type, so an id of
                        // 12 is sent as "12".
                        String collectionId = "" + beanToSend.getId();
                        String collectionDetail = beanToSend.getLink();
                        JSONObject sensorObj = new JSONObject();
                        try {
                            sensorObj.put("pos_id", collectionId);
                            sensorObj.put("collection_detail", collectionDetail);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                      // Sends the event under fixed "SubjectCollection" and "PrivateTrainer"
                      // names, with the id as the element id and the JSON holding pos_id and
                      // collection_detail.
                      LeoLog.logElementClick("SubjectCollection", "PrivateTrainer", collectionId, sensorObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Routing comes after the event is logged. If mContext is not an Activity,
                    // this cast throws ClassCastException.
                    new UrlRouter((Activity) mContext).router(datas.get(position).getLink());

                    MenuAndCoachsBean.DataBean.RecommendAdCentersBean bean = datas.get(position);
                    // The reported position is 1-based: the first item is sent as 1.
                    onAnalyticsEvent(bean, position + 1, AppConstants.SCENE_PRIVATE_COACH_PAGE);
                }
                // Runs on every click, whether the item has a link or not.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    private void onAnalyticsEvent(MenuAndCoachsBean.DataBean.RecommendAdCentersBean bean, int position, String sceneCode) {
        if (bean == null)
            return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("cid", bean.getId());
        map.put("name", bean.getTitle());
        map.put("url", bean.getImgUrl());
        map.put("location", "" + position);
        map.put("sceneCode", sceneCode);
        
    }
}
