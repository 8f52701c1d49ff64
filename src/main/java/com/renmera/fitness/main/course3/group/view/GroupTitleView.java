/*
 * Shows a store header row with a name, an optional distance and a favourite heart, and lets the
 * user star or unstar the store. setData stores the item and syncs the views. The heart's click
 * handler reads that item, asks the server to change the star state, and on success updates both
 * the item and the heart. Each click also reports to two analytics trackers, whether or not data
 * has been set.
 */
package com.renmera.fitness.main.course3.group.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.bean.ScheduleFrontResponseV5;
import com.renmera.fitness.model.api.StoreCollectionApi;
import com.renmera.ledian.track.LeDianTracker;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import okhttp3.Request;

public class GroupTitleView extends FrameLayout {


    public TextView title;

    public TextView location;
    public ImageView mFavIcon;

    public View locationDivider;
    private ScheduleFrontResponseV5.Data data = null;

    /**
     * Inflates the layout into this view and looks up the child views once. The heart listener is
     * attached here, so it applies to every later setData.
     */
    public GroupTitleView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_group_course_title, this);

        title = findViewById(R.id.tv_group_class_title);
        locationDivider = findViewById(R.id.location_divider);
        location = findViewById(R.id.tv_group_class_location);
        mFavIcon = findViewById(R.id.iconfont_store_detail_main_heart);
        mFavIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Before setData is called, a click only runs the tracking below. A store not
                // starred sends "1" to collect; a starred store sends "0" to remove.
                if (null != data) {

                    if (data.getUserStar()) {
                        collectionStore(data, "0", mFavIcon);
                    } else {
                        collectionStore(data, "1", mFavIcon);
                    }
                }
                /**
                 * Sensors DataAPI-TRACK-AUTO
                 */
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                /**
                 * LeDian Data-OnClick-Tracker
                 */
                LeDianTracker.trackViewOnClick(v);
            }
        });
    }

    /**
     * The item must not be null, as its getters are called directly. A null store name leaves the
     * previous title text in place. A null distance hides both the divider and the distance label;
     * otherwise the label shows the distance after a fixed prefix.
     */
    public void setData(ScheduleFrontResponseV5.Data item) {
        data = item;
        if (data.getStoreName() != null) {
            title.setText(data.getStoreName());
        }
        if (data.getDistance() != null) {
            locationDivider.setVisibility(View.VISIBLE);
            location.setVisibility(View.VISIBLE);
            location.setText("距离" + data.getDistance());
        } else {
            locationDivider.setVisibility(View.GONE);
            location.setVisibility(View.GONE);
        }
        // The heart's selected state mirrors the star flag, which the click handler also reads to
        // pick the operation.
        if (data.getUserStar()) {
            mFavIcon.setSelected(true);
        } else {
            mFavIcon.setSelected(false);
        }
    }

    /**
     * Does nothing unless the user is logged in, so a logged-out tap changes neither the item nor
     * the heart. The store id is sent as a string built by concatenation with an empty string.
     */
    private void collectionStore(final ScheduleFrontResponseV5.Data dataBean, final String operateType, final ImageView favIcon) {
        if (UserInfoManager.isLogin()) {
            StoreCollectionApi.setHomeCollectionStore(dataBean.getStoreId() + "", operateType, new ApiCallback<CommonResponse>() {

                @Override
                public void onSuccess(CommonResponse response) {
                    // Only a response code of "0" applies the change. Any other code, an error or
                    // a failure leaves the item and the heart as they were, with errors passed to
                    // the default callback handling.
                    if ("0".equals(response.getCode())) {
                        // The item's star flag is updated first, so the next click sends the
                        // opposite operation. For example, after a successful "1" the flag is true
                        // and the next tap sends "0".
                        if ("1".equals(operateType)) {
                            dataBean.setUserStar(true);
                        } else {
                            dataBean.setUserStar(false);
                        }
                        // The toast and the heart follow the requested operation: anything other
                        // than "0" shows the collected message and selects the heart.
                        if (!operateType.equals("0")) {
                            ToastUtils.showShort("已收藏，将置顶显示");
                            favIcon.setSelected(true);
                        } else {
                            ToastUtils.showShort("取消收藏");
                            favIcon.setSelected(false);
                        }
                    }
                }

                @Override
                public void onError(ApiResponse error) {
                    super.onError(error);
                }

                @Override
                public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                    super.onFailure(request, callback, response);
                }
            });
        }
    }
}
