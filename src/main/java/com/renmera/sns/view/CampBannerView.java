/*
 * Shows a titled horizontal list of camp lessons that opens a lesson's web page when tapped. init
 * inflates the layout and binds an adapter to the list field, so the adapter and setData share one
 * list instance. setData refills that list and shows or hides the inner root view, and the click
 * handler reads lessons back out of the list by position. The hosting context must be an Activity.
 */
package com.renmera.sns.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.circle.R;
import com.renmera.log.LeoLog;
import com.renmera.sns.adapter.CampBannerAdapter;
import com.renmera.sns.bean.CampCoachLessonResult;
import com.renmera.sns.utils.RecycleViewHelper;
import com.renmera.webview.page.WebviewActivity;

import java.util.ArrayList;
import java.util.List;

public class CampBannerView extends LinearLayout {

    private TextView title;
    private LinearLayout ll_title;
    private RecyclerView recyclerView;
    private LinearLayout ll_rootview;
    private CampBannerAdapter adapter;
    /**
     * The adapter keeps this same instance, so setData changes it in place; assigning a new list
     * here would leave the adapter showing stale items.
     */
    private List<CampCoachLessonResult.CampCoachLesson> list = new ArrayList<>();
    private UrlRouter urlRouter;

    public CampBannerView(Context context) {
        super(context);
        init();
    }

    public CampBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Returns the inner container rather than the window's top view; this is the view whose
     * visibility setData switches.
     */
    @Override
    public View getRootView() {
        return ll_rootview;
    }

    /**
     * 初始化
     */

    private void init() {
        // The cast throws ClassCastException during construction if the view is inflated with a
        // non-Activity context.
        urlRouter=new UrlRouter((Activity) getContext());
        inflate(getContext(), R.layout.circle_coach_banner_view, this);

        ll_rootview = (LinearLayout) findViewById(R.id.ll_rootview);

        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        ll_title.setVisibility(VISIBLE);

        title = (TextView) findViewById(R.id.title);


        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        RecycleViewHelper.initHorizontalRecyle(recyclerView, getContext());

        adapter = new CampBannerAdapter(getContext(), list);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.ItemClickListener() {
            @Override
            public void onClick(int position) {

                // The URL is the configured detail base with the tapped lesson's id appended, and
                // it is handed to the router after the share flag is set.
                WebviewActivity.setShareFlag(true);
                //跳转h5
                String url=UserWebViewUrl.bcClassDetail+ list.get(position).id;

                urlRouter.router(url);
                // Logged after routing, with the same lesson id that was appended to the URL.
                LeoLog.logElementClick("CampClassClick","UserPage",list.get(position).id);
            }
        });
        recyclerView.setAdapter(adapter);

    }


    public void setData(List<CampCoachLessonResult.CampCoachLesson> data){
        // Clearing first means null or empty input leaves no old lessons behind, and the root is
        // then hidden.
        list.clear();
        if (data != null && !data.isEmpty()) {
            list.addAll(data);
            ll_rootview.setVisibility(VISIBLE);
            title.setText("精品团课");
        }else {
            ll_rootview.setVisibility(GONE);
        }
        // Runs in both branches so the list redraws after it is filled and after it is emptied.
        adapter.notifyDataSetChanged();
    }


}
