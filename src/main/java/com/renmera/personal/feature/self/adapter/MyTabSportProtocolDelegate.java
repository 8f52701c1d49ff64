/*
 * Renders a fixed footer row for PlaceholderBean items with two tappable texts. One navigates
 * through SelfRouter.gotoCompaneQualification, and the other opens ProtocolUrls.protocol through
 * UrlRouter. Each tap handler starts with Tracker.onClick and ends with
 * SensorsDataAutoTrackHelper.trackViewOnClick, with the navigation in between.
 */
package com.renmera.personal.feature.self.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.config.ProtocolUrls;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.ListItem;
import com.renmera.myaccount.R;
import com.renmera.personal.feature.self.bean.PlaceholderBean;
import com.renmera.personal.feature.self.helper.SelfRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MyTabSportProtocolDelegate extends BaseActivityDelegate {


    public MyTabSportProtocolDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // Claims every PlaceholderBean item. The item's contents are never read, so all such rows
        // render the same footer.
        return items.get(position) instanceof PlaceholderBean;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new AdvertisementHolder(inflater.inflate(R.layout.mytab_sport_protocol_delelegate_layout,
                parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // Binding only attaches the two click listeners. They capture nothing but the activity, so
        // rebinding a recycled holder gives identical behaviour.
        AdvertisementHolder viewHolder = (AdvertisementHolder) holder;

        // 跳转企业资质
        viewHolder.mMycountProtocolQualificationTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Uses the hosting activity passed to the constructor; the listener holds no other
                // state.
                SelfRouter.gotoCompaneQualification(activity);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 用户协议
        viewHolder.mMycountProtocolUserAgreementTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                UrlRouter router = new UrlRouter(activity);
                // A new UrlRouter is built for each tap, as in the account card delegate.
                router.router(ProtocolUrls.protocol);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Finds the four footer views once, when the holder is created, so later binds do not search
     * the view tree again.
     */
    public static class AdvertisementHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public TextView mMycountProtocolCompanynameTxt;
        public TextView mMycountProtocolQualificationTxt;
        public TextView mMycountProtocolUserAgreementTxt;
        public RelativeLayout mMycountProtocolAgreeRel;

        public AdvertisementHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;

            mMycountProtocolCompanynameTxt = (TextView) rootView.findViewById(R.id.mycount_protocol_companyname_txt);
            mMycountProtocolQualificationTxt = (TextView) rootView.findViewById(R.id.mycount_protocol_qualification_txt);
            mMycountProtocolUserAgreementTxt = (TextView) rootView.findViewById(R.id.mycount_protocol_user_agreement_txt);
            mMycountProtocolAgreeRel = (RelativeLayout) rootView.findViewById(R.id.mycount_protocol_agree_rel);
        }

    }
}
