/*
 * Shows scene advertisements as rounded images in a list. Binding loads each ad's picture and
 * attaches a click listener to the row's root layout. A click logs an element click with the ad's
 * id, name, link, list position and a fixed scene code, then routes to the link. The activity
 * passed in is used both for the router and for dp conversion.
 */
package com.renmera.sns.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.router.UrlRouter;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.circle.R;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoicenessAdvertisementAdapter extends BaseRecycleAdapter<SceneAdvertisementResult.DataBean> {

    private Activity activity;

    public ChoicenessAdvertisementAdapter(Activity activity,List<SceneAdvertisementResult.DataBean> list) {
        super(list);
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only delegates to the base class and adds nothing to binding.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_choiceness_header_advertisement_adapter_layout;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        final SceneAdvertisementResult.DataBean advertisementBean = datas.get(position);
        ImageView imageView = (ImageView) holder.getView(R.id.circle_choiceness_adver_img);
        ConstraintLayout constraintLayout = (ConstraintLayout) holder.getView(R.id.constraint_rootview);

        // The listener captures the position from bind time. That value is what ad_pos reports,
        // even if the list changes later.
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                JSONObject jsonObject = new JSONObject();
                // A JSONException is only printed, and routing below still runs.
                try {
                    jsonObject.put("id", advertisementBean.getId());
                    jsonObject.put("name", advertisementBean.getName());
                    jsonObject.put("url", advertisementBean.getLinkUrl());
                    jsonObject.put("ad_pos", position);
                    jsonObject.put("scene_code","circleTab");
                    LeoLog.logElementClick("TopicClick","Find",jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A new router is created for each click, from the stored activity.
                new UrlRouter(activity).router(advertisementBean.getLinkUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The picture is requested at the SMALL size with 4 dp rounded corners and
        // R.mipmap.default11 as the placeholder.
        ImageLoadFactory.getLoad().loadRoundImage(imageView,ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, advertisementBean.getPictureUrl(), true), DensityUtils.dip2px(activity, 4), R.mipmap.default11);

    }
}
