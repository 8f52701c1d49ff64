/*
 * Shows a horizontal list of private coach lessons under a title and hides itself when there is no
 * data. init inflates the layout, attaches an adapter that reads the same list this view holds,
 * and routes each item tap to a lesson-detail deep link. setData refills that shared list and
 * notifies the adapter, so the adapter never needs a new list.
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
import com.renmera.circle.R;
import com.renmera.log.LeoLog;
import com.renmera.sns.adapter.PrivateCoachBannerAdapter;
import com.renmera.sns.bean.PtCoachLessonResult;
import com.renmera.sns.utils.RecycleViewHelper;

import java.util.ArrayList;
import java.util.List;

public class PrivateCoachBannerView extends LinearLayout {

    private RecyclerView    recyclerView;
    private List<PtCoachLessonResult.PtCoachLesson> list    = new ArrayList<PtCoachLessonResult.PtCoachLesson>();
    private PrivateCoachBannerAdapter adapter;
    private TextView title;

    private UrlRouter urlRouter;

    private LinearLayout ll_title;

    public PrivateCoachBannerView(Context context) {
        super(context);
        init();
    }

    public PrivateCoachBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * This returns the inflated inner layout rather than the window root. setData toggles that
     * same layout's visibility.
     */
    @Override
    public View getRootView() {
        return ll_rootview;
    }

    private LinearLayout ll_rootview;

    private void init() {
        // The context is cast to Activity, so creating this view with any other context throws
        // ClassCastException.
        urlRouter = new UrlRouter((Activity) this.getContext());
        inflate(getContext(), R.layout.circle_coach_banner_view, this);
        ll_rootview = (LinearLayout) findViewById(R.id.ll_rootview);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        ll_title.setVisibility(VISIBLE);
        title = (TextView) findViewById(R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        RecycleViewHelper.initHorizontalRecyle(recyclerView,getContext());
        // The adapter receives the same list instance, so the clear and addAll in setData show up
        // after notifyDataSetChanged.
        adapter = new PrivateCoachBannerAdapter(getContext(), list);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.ItemClickListener() {
            @Override
            public void onClick(int position) {
                // The position indexes the shared list, so the URL uses the tapped lesson's
                // coachId and goodsNo.
                String url = "lekefitness://app.renmera.com/privateCoach/lessonDetail?coachId=" + list.get(position).coachId + "&goodsNo=" + list.get(position).goodsNo;
                urlRouter.router(url);
                LeoLog.logElementClick("PrivateClassClick", "UserPage", list.get(position).coachId);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setData(List<PtCoachLessonResult.PtCoachLesson> notes) {
        // The list is cleared first, so null or empty input leaves it empty and hides the whole
        // view.
        list.clear();
        if (notes != null && !notes.isEmpty()) {
            list.addAll(notes);
            ll_rootview.setVisibility(VISIBLE);
            // The title is set only when lessons are present.
            title.setText("私教");
        }else {
            ll_rootview.setVisibility(GONE);
        }
        adapter.notifyDataSetChanged();
    }

}
