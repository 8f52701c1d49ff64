package com.renmera.privateCoach.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.business.router.RouterHelper;
import com.renmera.log.ThirdLog;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachListBeanV6;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 私教列表（V6数据）：教练卡片，点击进入教练详情
 */
public class PrivateCoachListAdapter extends BaseAdapter {

    private final Activity mActivity;
    /**
     * With version 2 a card also shows the store the coach is recommended at.
     */
    private final boolean mIsVersion2;
    private final List<CoachListBeanV6.CoachInfoBean> mData = new ArrayList<>();
    /**
     * Where the list is shown, sent with the card's click (1 = search).
     */
    private int mScene;

    public PrivateCoachListAdapter(Activity activity, boolean isVersion2) {
        mActivity = activity;
        mIsVersion2 = isVersion2;
    }

    public void setScene(int scene) {
        mScene = scene;
    }

    public void setData(List<CoachListBeanV6.CoachInfoBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.coach_item_private_coach_v6, parent, false);
        }
        final CoachListBeanV6.CoachInfoBean coach = mData.get(position);
        ImageView head = convertView.findViewById(R.id.iv_coach_head);
        Glide.with(head).load(coach.getHeadImg()).into(head);
        ((TextView) convertView.findViewById(R.id.tv_coach_name)).setText(coach.getNickName());
        ((TextView) convertView.findViewById(R.id.tv_coach_price)).setText(coach.getLowestPriceStr());
        setText(convertView.findViewById(R.id.tv_coach_class_num), coach.getTotalClassNumString());
        String store = null;
        if (mIsVersion2 && !TextUtils.isEmpty(coach.getRecommendStoreName())) {
            store = TextUtils.isEmpty(coach.getRecommendStoreDistance())
                    ? coach.getRecommendStoreName()
                    : coach.getRecommendStoreName() + " " + coach.getRecommendStoreDistance();
        }
        setText(convertView.findViewById(R.id.tv_coach_store), store);

        final int orderNumber = position + 1;
        convertView.setOnClickListener(v -> {
            try {
                JSONObject object = new JSONObject();
                object.put("coach_id", coach.getCoachId());
                object.put("coach_name", coach.getNickName());
                object.put("order_number", orderNumber);
                object.put("scene", mScene);
                ThirdLog.logTrack("PtListPositionClick", object);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (coach.getCoachId() != null && coach.getCoachId() != 0) {
                Bundle bundle = new Bundle();
                bundle.putString("coachId", String.valueOf(coach.getCoachId()));
                bundle.putString("coach_store_id", coach.getRecommendStoreId());
                RouterHelper.goRouter(mActivity, "/privateCoach/privateCoachDetail", bundle);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return convertView;
    }

    private static void setText(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }
}
