/*
 * Shows a horizontal strip of centre banner ads with a title. setData refills the list the adapter
 * shares, notifies the adapter, and hides the whole container when there are no banners. The title
 * comes from photosDisplayTitle and is hidden when the response has no titles object.
 */
package com.renmera.privateCoach.view.homeheadview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.CenterBannerAdapter;
import com.renmera.privateCoach.bean.MenuAndCoachsBean;
import com.renmera.sns.utils.RecycleViewHelper;

import java.util.ArrayList;
import java.util.List;

public class SecondBannerView extends LinearLayout {

    private RecyclerView recycleview;
    private List<MenuAndCoachsBean.DataBean.RecommendAdCentersBean> list=new ArrayList<>();
    private CenterBannerAdapter adapter;
    /**
     * Returned by getRootView and toggled in setData, so hiding it hides the title and strip
     * together.
     */
    private LinearLayout ll_rootview;
    private TextView mAdTitle;

    @Override
    public View getRootView() {
        return ll_rootview;
    }

    public SecondBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        inflate(getContext(), R.layout.coach_homehead_secondbannerview, this);
        ll_rootview = (LinearLayout) findViewById(R.id.ll_rootview);
        mAdTitle = (TextView) findViewById(R.id.tv_title);
        recycleview= (RecyclerView) findViewById(R.id.recycleview);
        // The horizontal layout manager is set before the adapter is attached.
        RecycleViewHelper.initHorizontalRecyle(recycleview,getContext());
        adapter=new CenterBannerAdapter(getContext(),list);
        recycleview.setAdapter(adapter);
    }

    /**
     * 设置数据
     */
    public void setData(MenuAndCoachsBean bean){
        // A null bean or data leaves the current banners and title unchanged.
        if(bean==null||bean.getData()==null){
            return;
        }
        List<MenuAndCoachsBean.DataBean.RecommendAdCentersBean> recommendAdCenters = bean.getData().getRecommendAdCenters();
        // The list is cleared before the check, so a null or empty banner list both empties the
        // strip and hides the container.
        list.clear();
        if(recommendAdCenters!=null&&recommendAdCenters.size()>0){
            list.addAll(recommendAdCenters);
            ll_rootview.setVisibility(VISIBLE);
        }else{
            ll_rootview.setVisibility(GONE);
        }
        // Needed because the adapter reads this same list; without it the old banners would stay
        // drawn.
        adapter.notifyDataSetChanged();

        //设置标题
        if (bean.getData().indexActivityTitlesResp != null) {
            // The title is set regardless of banner count, but it stays invisible whenever the
            // container above was hidden.
            mAdTitle.setText(bean.getData().indexActivityTitlesResp.photosDisplayTitle);
            mAdTitle.setVisibility(VISIBLE);
        } else {
            mAdTitle.setVisibility(GONE);
        }
    }
}
