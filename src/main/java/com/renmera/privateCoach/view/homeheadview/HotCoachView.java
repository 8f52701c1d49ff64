/*
 * Builds the recommended-coach block, which holds a horizontal list of coaches under a title and
 * subtitle, plus an optional ad card. setData swaps in new coach entries, and the shared list and
 * its adapter both read them. When the server gives no title or subtitle, fixed default text is
 * shown. setAd shows or hides the card based on the first ad entry. Tapping a coach logs the click
 * and opens that coach's detail page. Tapping the card routes its link through UrlRouter using the
 * Activity given to setContext.
 */
package com.renmera.privateCoach.view.homeheadview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.renmera.log.LeoLog;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.HotCoachAdapter;
import com.renmera.privateCoach.bean.MenuAndCoachsBean;
import com.renmera.privateCoach.bean.OrderAdBean;
import com.renmera.privateCoach.utils.CoachNavigationUtils;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.sns.utils.RecycleViewHelper;
import com.renmera.webview.page.WebviewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class HotCoachView extends LinearLayout {

    private RecyclerView recycleview;
    private HotCoachAdapter adapter;
    private LinearLayout ll_rootview;

    /**
     * The same list object is given to the adapter in init, so it must be changed in place and
     * never reassigned, or the adapter would keep showing the old entries.
     */
    private List<MenuAndCoachsBean.DataBean.RecommendCoachesDataBean> recommendCoachesData = new ArrayList<>();
    private TextView mAdName;
    private TextView mAdTitle;
    private TextView mAdSubtitle;
    private ViewGroup mAdContainer;

    /**
     * The ad card's click builds its router from this Activity, so setContext has to run before
     * the card can be tapped.
     */
    private Activity activity;

    @Override
    public View getRootView() {
        return this.ll_rootview;
    }

    public void setContext(Activity context) {
        this.activity = context;
    }

    /**
     * A null bean returns at once. A null or empty coach list keeps the previous coaches, but the
     * title and subtitle are still refreshed.
     */
    public void setData(MenuAndCoachsBean menuAndCoachsBean) {
        if (menuAndCoachsBean == null) {
            return;
        }
        List<MenuAndCoachsBean.DataBean.RecommendCoachesDataBean> coachesData = menuAndCoachsBean.getData().getRecommendCoachesData();
        if (coachesData != null && coachesData.size() > 0) {
            recommendCoachesData.clear();
            recommendCoachesData.addAll(coachesData);
            adapter.notifyDataSetChanged();
        }

        if (TextUtils.isEmpty(menuAndCoachsBean.getData().getRecommendCoachesTitle())) {
            mAdTitle.setText("当红人气王");
        } else {
            mAdTitle.setText(menuAndCoachsBean.getData().getRecommendCoachesTitle());
        }
        if (TextUtils.isEmpty(menuAndCoachsBean.getData().getRecommendCoachesSubTitle())) {
            mAdSubtitle.setText("减脂塑形，我们帮您");
        } else {
            mAdSubtitle.setText(menuAndCoachsBean.getData().getRecommendCoachesSubTitle());
        }
    }

    public void setAd(OrderAdBean ad) {
        // Only the first ad entry is used, and it needs a non-empty title; otherwise the whole
        // card is hidden.
        if (ad != null && ad.getData() != null && ad.getData().getList() != null && ad.getData().getList().size() > 0 && !TextUtils.isEmpty(ad.getData().getList().get(0).getTitle())) {
            mAdContainer.setVisibility(VISIBLE);
            mAdName.setText(ad.getData().getList().get(0).getTitle());
            // With an empty link any listener left by an earlier call is removed.
            if (!TextUtils.isEmpty(ad.getData().getList().get(0).getLinkUrl())) {
                mAdContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        WebviewActivity.setShareFlag(true);
                        // Reads the link from the ad at tap time, not from a copy taken when the
                        // listener was set.
                        new UrlRouter(activity).router(ad.getData().getList().get(0).getLinkUrl());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                mAdContainer.setOnClickListener(null);
            }
        } else {
            mAdContainer.setVisibility(GONE);
        }
    }

    public HotCoachView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        inflate(getContext(), R.layout.coach_homehead_hotcoach, this);
        ll_rootview = findViewById(R.id.ll_rootview);
        mAdContainer = findViewById(R.id.card_ad_container);
        mAdName = findViewById(R.id.tv_ad);
        mAdTitle = findViewById(R.id.tv_title);
        mAdSubtitle = findViewById(R.id.tv_subtitle);
        recycleview = findViewById(R.id.recycleview);
        RecycleViewHelper.initHorizontalRecyle(recycleview, getContext());
        // The adapter shares recommendCoachesData, which is why setData only clears it, refills it
        // and calls notifyDataSetChanged.
        adapter = new HotCoachAdapter(getContext(), recommendCoachesData);
        recycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (recommendCoachesData != null && recommendCoachesData.size() > 0) {
                    try {
                        // Wrapped in its own try so that an exception while logging still lets the
                        // navigation below run.
                        LeoLog.logElementClick("PopularCoach", "PrivateTrainer", "" + recommendCoachesData.get(position).getCoachId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CoachNavigationUtils.goToPrivateCoachDetail(getContext(), recommendCoachesData.get(position).getCoachId());
                }
            }
        });
    }
}
