/*
 * Renders the store's social-group card in the store detail list. isForViewType claims
 * StoreDetailStoreSocialDetailBean items. onBindViewHolder fills in the member and post counts,
 * wires the join button, and uses setHeight to expand or collapse the row depending on whether
 * group data exists. Tapping join opens the group's detail page through UrlRouter, using the group
 * id from the bound bean, and logs a CommunityAdd element click tagged with the store id held in
 * StoreDetailConfig.
 */
package com.renmera.storedetail.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.log.LeoLog;
import com.renmera.storedetail.R;
import com.renmera.storedetail.bean.StoreDetailStoreSocialDetailBean;
import com.renmera.storedetail.config.StoreDetailConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialGroupDelegate extends BaseActivityDelegate {
    /**
     * Kept for the join-button listener, which needs the activity to build a UrlRouter.
     */
    private Activity mActivity;

    public SocialGroupDelegate(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected boolean isForViewType(List<ListItem> itemList, int position) {
        return itemList.get(position) instanceof StoreDetailStoreSocialDetailBean;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SocialGroupViewHolder(inflater.inflate(R.layout.storedetail_item_store_detail_activity_socialgroup_top, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> itemList, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        final SocialGroupViewHolder viewHolder = (SocialGroupViewHolder) holder;
        final StoreDetailStoreSocialDetailBean socialDetailBean = (StoreDetailStoreSocialDetailBean) itemList.get(position);
        // Restoring WRAP_CONTENT matters because holders are recycled: a holder collapsed to 0 for
        // an item without data would otherwise stay hidden when later bound to an item that has
        // data.
        if (socialDetailBean != null && socialDetailBean.getData() != null) {
            setHeight(viewHolder.rootView, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Fills the two placeholders by plain string replacement rather than String.format.
            // For example, memberNum 12 and feedNum 30 turn %1s into 12 and %2s into 30.
            viewHolder.mStoreDetailDetailSocialgroupShowmess.setText("%1s\u540d\u6210\u5458 %2s\u7bc7\u52a8\u6001".replace("%1s", socialDetailBean.getData().getMemberNum() + "").replace("%2s", socialDetailBean.getData().getFeedNum() + ""));
        }
        // A new listener is attached on each bind and captures that bind's bean, so a recycled
        // holder opens the group of the item it currently shows.
        viewHolder.mStoreDetailDetailSocialgroupJoinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                new UrlRouter(mActivity).router("exampleapp://app.example/club/clubDetail?groupId=" + socialDetailBean.getData().getId());
                JSONObject jsonObject = new JSONObject();
                try {
                    // The payload carries only store_id. A JSONException here is printed, and the
                    // click is still logged with whatever the object holds.
                    jsonObject.put("store_id", StoreDetailConfig.storeIdTemp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LeoLog.logElementClick("CommunityAdd", "StoreDetail", "", jsonObject);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // 无社群数据时收起该项
        if (socialDetailBean == null || socialDetailBean.getData() == null) {
            setHeight(viewHolder.rootView, 0);
        }
    }

    static class SocialGroupViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView mStoreDetailDetailSocialgroupName;
        public TextView mStoreDetailDetailSocialgroupShowmess;
        public CustomTextView mStoreDetailDetailSocialgroupJoinBtn;

        public SocialGroupViewHolder(View root) {
            super(root);
            this.rootView = root;
            mStoreDetailDetailSocialgroupName = root.findViewById(R.id.store_detail_detail_socialgroup_name);
            mStoreDetailDetailSocialgroupShowmess = root.findViewById(R.id.store_detail_detail_socialgroup_showmess);
            mStoreDetailDetailSocialgroupJoinBtn = root.findViewById(R.id.store_detail_detail_socialgroup_join_btn);
        }
    }

    /**
     * Writes a height into the view's existing layout params and reapplies them. It expects the
     * view to already have non-null params, as an inflated list row does.
     */
    public void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
