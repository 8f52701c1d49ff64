/*
 * Shows a titled horizontal strip of activity cards, with an optional link to open the full list
 * as a web page. setData fills the shared list from the bean and stores the title and the
 * full-list URL. It shows at most six cards, and the link appears only when more are available.
 * Tapping a card routes to that card's detail URL, and tapping the link routes to the stored URL.
 * The hosting context must be an Activity.
 */
package com.renmera.sns.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.circle.R;
import com.renmera.sns.adapter.CircleActivityBannerAdapter;
import com.renmera.sns.bean.SnsActivityBean;
import com.renmera.sns.utils.RecycleViewHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CircleActivityBannerView extends LinearLayout implements View.OnClickListener {


    private TextView tv_title;
    private TextView all_text;
    private LinearLayout ll_rootview;
    private RecyclerView recyclerView;
    private CircleActivityBannerAdapter adapter;
    /**
     * Set only by setData when the bean has items; onClick reads it.
     */
    private String h5Url;
    private View view_line;
    /**
     * The adapter is given this instance, so it is refilled in place and never reassigned.
     */
    private List<SnsActivityBean.DataBean.ListBean> list = new ArrayList<>();
    private UrlRouter urlRouter;

    public CircleActivityBannerView(Context context) {
        super(context);
        init();
    }

    public CircleActivityBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public View getRootView() {
        return ll_rootview;
    }

    /**
     * 初始化
     */

    private void init() {
        inflate(getContext(), R.layout.circle_activity_banner_view, this);
        // Throws ClassCastException if the context is not an Activity.
        urlRouter=new UrlRouter((Activity) getContext());
        ll_rootview = (LinearLayout) findViewById(R.id.ll_rootview);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        tv_title = (TextView) findViewById(R.id.tv_title);
        view_line=findViewById(R.id.view_line);
        all_text = (TextView) findViewById(R.id.topic_all_text);
        // This view handles the tap itself; see onClick.
        all_text.setOnClickListener(this);

        RecycleViewHelper.initHorizontalRecyle(recyclerView, getContext());

        adapter = new CircleActivityBannerAdapter(getContext(), list);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.ItemClickListener() {
            @Override
            public void onClick(int position) {
                // Cards with a null or empty detail URL do nothing when tapped.
                if(!TextUtils.isEmpty(list.get(position).getDetailUrl())){

                    urlRouter.router(list.get(position).getDetailUrl());
                }
                 }
        });
        recyclerView.setAdapter(adapter);

    }

    public void setTitle(String str) {
        // A null title is shown as empty text.
        tv_title.setText(TextUtils.isEmpty(str) ? "" : str);
    }

    public void setData(SnsActivityBean data) {
        list.clear();
        // Each level of the bean is checked before it is used, so a missing data block or a null
        // or empty list goes to the hide branch.
        if (data != null && data.getData()!=null&&data.getData().getList()!=null&&data.getData().getList().size()>0) {
            ll_rootview.setVisibility(VISIBLE);

            setTitle(data.getData().getTitle());
            h5Url = data.getData().getUrl();
            final List<SnsActivityBean.DataBean.ListBean> tempData=data.getData().getList();
            // Only the first six are kept; with 9 items, indices 0 to 5 are shown and the all link
            // appears. With 6 or fewer, every item is shown and the link is hidden.
            if (tempData.size() > 6) {

                //超过6条,看全部显示
                for (int i = 0; i < 6; i++) {
                    list.add(tempData.get(i));
                }
                all_text.setVisibility(View.VISIBLE);

            } else {
                list.addAll(tempData);
                all_text.setVisibility(View.GONE);
            }
        } else {
            // This branch changes only the root's visibility; the title, stored URL and link state
            // stay as they were.
            ll_rootview.setVisibility(GONE);
        }
        // Called in both branches so the adapter matches the list after any change.
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows or hides the divider, which setData never changes.
     */
    public void setLineVisiable(boolean isShow){
        if (isShow){

            view_line.setVisibility(VISIBLE);
        }else {
            view_line.setVisibility(GONE);
        }
    }



    @Override
    public void onClick(View v) {
        // Both tracking calls run for every click, before and after the handling, whichever view
        // was tapped.
        com.bytedance.applog.tracker.Tracker.onClick(v);
        if(v==all_text){
            // With an empty URL the tap is tracked but does not navigate.
            if (!TextUtils.isEmpty(h5Url)) {
                urlRouter.router(h5Url);

            }

         }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
