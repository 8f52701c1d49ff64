/*
 * Binds a row holding a tab strip and a ViewPager of daily course lists for five days: today,
 * tomorrow and three later weekdays. onCreateViewHolder stores the new holder in mainTopDetail.
 * FragmentAdapter calls getFragment through the FragmentProvider interface, and getFragment reads
 * that holder's pager and the courselistBean saved by the latest bind, so a bind must come before
 * fragment creation. When StoreDetailActions.isShow("1") is false, the row is collapsed instead of
 * set up. Selecting a page bolds the first word of its tab title and restores the previous tab.
 */
package com.renmera.storedetail.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.business.base.BaseActivity;
import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.storedetail.R;
import com.renmera.storedetail.bean.StoreDetailStoreCourselistBean2;
import com.renmera.storedetail.fragment.StoreCourseListFragment;
import com.renmera.storedetail.util.StoreDetailActions;
import com.renmera.storedetail.view.FragmentAdapter;
import com.renmera.exerciseplan.view.WrapHeightViewPager;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class CourseListDelegate extends BaseActivityDelegate implements FragmentAdapter.FragmentProvider {


    /**
     * Last tab made bold, kept so that the next selection can restore its normal style.
     */
    private XTabLayout.Tab latestTab;

    /**
     * Tab titles fixed at construction; their count also sets the adapter's page count.
     */
    private List<String> titles = new LinkedList<>();
    /**
     * Holder from the most recent onCreateViewHolder, read by getFragment to reach the pager.
     */
    private CourseListViewHolder mainTopDetail;
    private StoreDetailStoreCourselistBean2 courselistBean;
    private Activity activity;


    public CourseListDelegate(Activity activity) {
        super(activity);
        this.activity = activity;
        titles.add(activity.getString(R.string.activity_store_detail_today));
        titles.add(activity.getString(R.string.activity_store_detail_tomorrow));
        // Labels for day offsets 2 to 4 are computed from the date at construction and are not
        // refreshed on later binds.
        titles.add(DateUtils2.getWeekOffset(new Date(), 2));
        titles.add(DateUtils2.getWeekOffset(new Date(), 3));
        titles.add(DateUtils2.getWeekOffset(new Date(), 4));
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListItem> items, int position) {
        return items.get(position) instanceof StoreDetailStoreCourselistBean2;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        mainTopDetail = new CourseListViewHolder(
                inflater.inflate(R.layout.storedetail_item_store_detail_courselist_page, parent, false));
        return mainTopDetail;
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

        CourseListViewHolder viewHolder = (CourseListViewHolder) holder;
        // Saved in a field because getFragment, called later by the adapter, passes it to each
        // page fragment.
        courselistBean = (StoreDetailStoreCourselistBean2) items.get(position);

        if(StoreDetailActions.isShow("1")){
            initTab(viewHolder, titles, 0);
        }else{
            // The row is collapsed by setting its height to 0 as well as marking it GONE, so it
            // takes no space in the list.
            ViewGroup.LayoutParams layoutParams=viewHolder.rootView.getLayoutParams();
            layoutParams.height=0;
            viewHolder.rootView.setLayoutParams(layoutParams);
            viewHolder.rootView.setVisibility(View.GONE);
        }

    }


    private void initTab(CourseListViewHolder mainTopDetail, List<String> entities, int transferCur) {

        // A new adapter on each bind, sized by entities (five titles), with this delegate
        // supplying the page fragments.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(
                ((BaseActivity) activity).getSupportFragmentManager(), entities.size(), entities);
        fragmentAdapter.setListener(this);
        mainTopDetail.mViewpagerItemStoredetailCourselist.setAdapter(fragmentAdapter);
        // The listener is kept on the holder so that a rebind can remove the previous one;
        // otherwise each bind would add another listener and the callbacks would run several times
        // per page change.
        if (mainTopDetail.pageChangeListener != null) {
            mainTopDetail.mViewpagerItemStoredetailCourselist.removeOnPageChangeListener(mainTopDetail.pageChangeListener);
        }
        mainTopDetail.pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Asks the pager to reset its height for the selected page; the guard below skips
                // tab styling when the position has no matching tab.
                mainTopDetail.mViewpagerItemStoredetailCourselist.resetHeight(position);
                if (position < mainTopDetail.mXtablayoutItemStoredetailCourselist.getTabCount()) {
                    setTabBold(mainTopDetail.mXtablayoutItemStoredetailCourselist.getTabAt(position));
                }
            }


            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        mainTopDetail.mViewpagerItemStoredetailCourselist.addOnPageChangeListener(mainTopDetail.pageChangeListener);
        // Sets the requested page before the tabs are linked; the method ends by selecting page 0
        // again, and its only call site passes 0.
        mainTopDetail.mViewpagerItemStoredetailCourselist.setCurrentItem(transferCur);
        mainTopDetail.mXtablayoutItemStoredetailCourselist.setupWithViewPager(mainTopDetail.mViewpagerItemStoredetailCourselist);
        // Keeps one page on each side of the current one alive.
        mainTopDetail.mViewpagerItemStoredetailCourselist.setOffscreenPageLimit(1);

        mainTopDetail.mXtablayoutItemStoredetailCourselist.setTabMode(XTabLayout.MODE_SCROLLABLE);
        mainTopDetail.mXtablayoutItemStoredetailCourselist.setTabGravity(XTabLayout.GRAVITY_CENTER);
        mainTopDetail.mViewpagerItemStoredetailCourselist.setCurrentItem(0);
    }


    @Override
    public Fragment getFragment(int position) {
        return StoreCourseListFragment.getInstance(mainTopDetail.mViewpagerItemStoredetailCourselist, position, courselistBean);
    }


    /**
     * Sets a fixed pager height through its layout params.
     */
    public void setViewPagerHeight(CourseListViewHolder viewHolder, int height) {
        ViewGroup.LayoutParams lp = viewHolder.mViewpagerItemStoredetailCourselist.getLayoutParams();
        lp.height = height;
        viewHolder.mViewpagerItemStoredetailCourselist.setLayoutParams(lp);
    }


    /**
     * 设置选中时Tab的加粗设置
     */
    private void setTabBold(XTabLayout.Tab tab){
        //将上一个选中项去除加粗效果
        if(latestTab!=null){
            setTabUnBold(latestTab);
        }

        // For a title such as "Wed 12", month is "Wed" (length 3), so characters 4 to 6 get 70%
        // size and characters 0 to 3 become bold.
        String text=tab.getText().toString();

        String month=text.split("\\s+")[0];

        //缩小第一个词之后的文字，并加粗第一个词
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new RelativeSizeSpan(0.7f),month.length()+1,text.length(), 0);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),0,month.length(), 0);

        tab.setText(spannableString);

        latestTab=tab;
    }

    /**
     * 取消Tab的加粗设置
     */
    private void setTabUnBold(XTabLayout.Tab tab){
        String text=tab.getText().toString();

        String month=text.split("\\s+")[0];

        //给Tab取消加粗
        SpannableString spannableString = new SpannableString(text);
        // The 70% size span is applied again so the title keeps the same layout; only the first
        // word's style goes back to normal.
        spannableString.setSpan(new RelativeSizeSpan(0.7f),month.length()+1,text.length(), 0);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL),0,month.length(), 0);

        tab.setText(spannableString);
    }


    static class CourseListViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootView;
        private XTabLayout mXtablayoutItemStoredetailCourselist;
        private WrapHeightViewPager mViewpagerItemStoredetailCourselist;
        /**
         * Listener added by the last initTab on this holder, or null before the first bind that
         * sets up the tabs.
         */
        private ViewPager.OnPageChangeListener pageChangeListener;

        CourseListViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView=itemView.findViewById(R.id.xtablayout_item_storedetail_courselist_rootview);
            mXtablayoutItemStoredetailCourselist = (XTabLayout) itemView.findViewById(R.id.xtablayout_item_storedetail_courselist);
            mViewpagerItemStoredetailCourselist = (WrapHeightViewPager) itemView.findViewById(R.id.viewpager_item_storedetail_courselist);
        }
    }
}
