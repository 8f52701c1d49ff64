/*
 * Renders the home-screen private-coach row of a delegate-based RecyclerView. isForViewType claims
 * HomeFragmentPrivateCoachInfo items, onCreateViewHolder inflates the row, and onBindViewHolder
 * fills a horizontal coach list and wires two click targets. An item with no recommended coaches
 * only has its root passed to UiHelper.inflateView with 0. The inflater and activity used here
 * come from BaseActivityDelegate.
 */
package com.renmera.fitness.main.home3.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home3.utils.HomeUtils;
import com.renmera.fitness.main.home3.adapter.homefragmentadapter.HomeProductAdapter;
import com.renmera.fitness.main.home3.adapter.homefragmentadapter.HomefragmentHorizontalPrivateCoachAdapter;
import com.renmera.fitness.main.home3.bean.homefragment.HomeFragmentPrivateCoachInfo;
import com.renmera.fitness.utils.UiHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class PrivateCoachDelegate extends BaseActivityDelegate {
    private String TAG = "ProductAdapterDelegate";
    private HomeProductAdapter mHomeProductAdapter;

    public PrivateCoachDelegate(Activity context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // The item's type alone decides the match. Empty items are still claimed here and are
        // handled in onBindViewHolder.
        return items.get(position) instanceof HomeFragmentPrivateCoachInfo;

    }

    @Override
    protected PrivateCoachViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PrivateCoachViewHolder(inflater.inflate(R.layout.item_homefragment_private_coach, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        HomeFragmentPrivateCoachInfo info = (HomeFragmentPrivateCoachInfo) items.get(position);
        PrivateCoachViewHolder viewHolder = (PrivateCoachViewHolder) holder;
        // Each link in the chain is checked: info, response bean, data and coach list. An empty
        // list counts the same as a missing one, so a row with zero coaches takes the early
        // return.
        if (info == null ||
                info.getCoachResponseBean() == null
                || info.getCoachResponseBean().getData() == null || info.getCoachResponseBean().getData().getRecommendCoachesData() == null
                || info.getCoachResponseBean().getData().getRecommendCoachesData().size() <= 0) {
            // Returning here only changes the root view. Any adapter and listeners set by an
            // earlier bind of a recycled holder stay in place.
            UiHelper.inflateView(viewHolder.coachRootview, 0);
            return;
        } else {
            // Both branches act on the root. A holder reused from an empty item into a full one
            // therefore has its root reset before the list is filled.
            HomeUtils.inflateViewWrapContent(viewHolder.coachRootview);
        }

        // Each bind builds a new adapter and layout manager for the nested list instead of reusing
        // the ones already on the holder.
        HomefragmentHorizontalPrivateCoachAdapter mHomefragmentHorizontalPrivateCoachAdapter = new HomefragmentHorizontalPrivateCoachAdapter(activity);
        LinearLayoutManager crazyFunImageslayoutManager = new LinearLayoutManager(activity);   //转为水平
        // LinearLayoutManager is vertical by default. Switching it to horizontal makes the coaches
        // scroll sideways within the row.
        crazyFunImageslayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewHolder.mCustomelistviewHomefragmentPrivateCoach.setLayoutManager(crazyFunImageslayoutManager);
        viewHolder.mCustomelistviewHomefragmentPrivateCoach.setAdapter(mHomefragmentHorizontalPrivateCoachAdapter);
        mHomefragmentHorizontalPrivateCoachAdapter.update(info.getCoachResponseBean().getData().getRecommendCoachesData());
        // Listeners are set again on every bind and replace the previous ones, because a View
        // holds a single click listener.
        viewHolder.mTxtHomefragmentPrivateCoachMorestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The see-more text routes to the private coach entry path through RouterHelper.
                // The click is reported to both analytics trackers, one before and one after
                // routing.
                RouterHelper  .goRouter(activity,"/privateCoach/privateCoachEnter");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.mStatebuttonHomefragmentPrivateCoachMapmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                UrlRouter urlRouter = new UrlRouter(activity);
                // The other button opens the page held in UserWebViewUrl.tobeCoachUrl through a
                // fresh UrlRouter.
                urlRouter.router(UserWebViewUrl.tobeCoachUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Looks up the row's views by id once, when the holder is created, so binds don't search the
     * view tree again.
     */
    static class PrivateCoachViewHolder extends RecyclerView.ViewHolder {
        public TextView mTxtHomefragmentPrivateCoachName;
        public RelativeLayout mStatebuttonHomefragmentPrivateCoachMapmode;
        public TextView mTxtHomefragmentPrivateCoachMorestore;
        public RelativeLayout mRlHomefragmentPrivateCoachShop;
        public RecyclerView mCustomelistviewHomefragmentPrivateCoach;
        public LinearLayout coachRootview;

        PrivateCoachViewHolder(View itemView) {
            super(itemView);
            mTxtHomefragmentPrivateCoachName = itemView.findViewById(R.id.txt_homefragment_private_coach_name);
            mStatebuttonHomefragmentPrivateCoachMapmode = itemView.findViewById(R.id.statebutton_homefragment_private_coach_mapmode);
            mTxtHomefragmentPrivateCoachMorestore = itemView.findViewById(R.id.txt_homefragment_private_coach_morestore);
            mRlHomefragmentPrivateCoachShop = itemView.findViewById(R.id.rl_homefragment_private_coach_shop);
            mCustomelistviewHomefragmentPrivateCoach = itemView.findViewById(R.id.customelistview_homefragment_private_coach);
            coachRootview = itemView.findViewById(R.id.lin_homefragment_private_coach_rootview);
        }
    }
}
