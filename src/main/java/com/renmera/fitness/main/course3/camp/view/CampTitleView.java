/*
 * Shows the header of a camp store item with its name, distance and a favourite heart that starts
 * hidden. setData binds one store item and keeps it, and a tap on the heart sends a favourite or
 * unfavourite request for that item based on its current star flag. A successful reply updates
 * both the item and the heart, so the next tap sends the opposite request.
 */
package com.renmera.fitness.main.course3.camp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.camp.data.model.CampItem;
import com.renmera.fitness.model.api.StoreCollectionApi;
import com.renmera.ledian.track.LeDianTracker;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import okhttp3.Request;

public class CampTitleView extends FrameLayout {
    public TextView title;
    public TextView location;
    public View locationDivider;
    public ImageView mFavIcon;
    /**
     * The item bound last; heart taps before setData do nothing.
     */
    private CampItem.CampStoreItem data = null;

    public CampTitleView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.camp_item_course_title, this);
        title = (TextView) findViewById(R.id.tv_camp_class_title);
        locationDivider = findViewById(R.id.location_divider);
        location = (TextView) findViewById(R.id.tv_camp_class_location);
        mFavIcon = findViewById(R.id.iconfont_store_detail_main_heart);
        mFavIcon.setVisibility(View.GONE);
        mFavIcon.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            if (this.data != null) {
                // A null star flag counts as not favourite, so the tap sends "1" to add it.
                if (this.data.getUserStar() != null && this.data.getUserStar()) {
                    collectionStore(data, "0", mFavIcon);
                } else {
                    collectionStore(data, "1", mFavIcon);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            LeDianTracker.trackViewOnClick(v);
        });
    }

    public void setData(CampItem.CampStoreItem dataBean) {
        this.data = dataBean;
        // A null name clears the title, so a reused view does not keep the previous store's.
        if (dataBean.getStoreName() != null) {
            title.setText(dataBean.getStoreName());
        } else {
            title.setText("");
        }

        // Without a distance the divider hides, but the location view stays visible with empty
        // text.
        if (!TextUtils.isEmpty(dataBean.getDistance())) {
            locationDivider.setVisibility(View.VISIBLE);
            location.setVisibility(View.VISIBLE);
            location.setText("距离" + dataBean.getDistance());
        } else {
            locationDivider.setVisibility(View.GONE);
            location.setVisibility(View.VISIBLE);
            location.setText("");
        }

        // A null star flag leaves the heart unselected, matching the click handler's rule.
        if (dataBean.getUserStar() != null && dataBean.getUserStar()) {
            mFavIcon.setSelected(true);
        } else {
            mFavIcon.setSelected(false);
        }
    }

    /**
     * Does nothing when logged out. Type "1" adds a favourite and "0" removes it; the result is
     * applied only when the response code is "0", so other codes and errors leave the item and the
     * heart unchanged.
     */
    private void collectionStore(CampItem.CampStoreItem dataBean, String operateType, ImageView imageView) {
        if (UserInfoManager.isLogin()) {
            StoreCollectionApi.setHomeCollectionStore(dataBean.getStoreId() + "", operateType, new ApiCallback<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse response) {
                    if ("0".equals(response.getCode())) {
                        if ("1".equals(operateType)) {
                            dataBean.setUserStar(true);
                        } else {
                            dataBean.setUserStar(false);
                        }
                        // Any type other than "0" counts as adding a favourite here.
                        if (!operateType.equals("0")) {
                            ToastUtils.showShort("已收藏，将置顶显示");
                            imageView.setSelected(true);
                        } else {
                            ToastUtils.showShort("取消收藏");
                            imageView.setSelected(false);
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
