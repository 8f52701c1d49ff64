/*
 * Pages a horizontally swiped list of group-course days. Each page is one view holder from the
 * shared page adapter, and binding fills that page with the courses for its index from the
 * response given at construction. The page count comes from titles, so titles and the response's
 * outer data list line up by index. Every page's inner list gets a fresh layout manager and item
 * adapter but the same recycled view pool, so course rows can be reused across pages. Tab titles
 * add a second, smaller line computed from the current date and the page index.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.RecyclablePagerAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentGroupCourseListResponse;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentGroupCourseListStatesResponse;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomefragmentMainActivityGroupCourseAdapterPagerAdapter extends RecyclablePagerAdapter<HomefragmentMainActivityGroupCoursePageAdapter.CoursePageViewHolder> {

    private List<String> titles;
    private Activity mContext;
    private String allStr;
    private String startTime, endTime;
    private SpannableString allStrSpan;


    /**
     * Course list of the page most recently bound; every bind overwrites it.
     */
    private List<HomefragmentGroupCourseListResponse.DataBean> tempCourselistBean;
    private HomefragmentGroupCourseListResponse courselistBean;
    private RecyclerView.RecycledViewPool viewPool;

    /**
     * Item adapter of the page most recently bound; each bind replaces it.
     */
    HomefragmentMainActivityGroupCoursePageItemAdapter mAdapter;

    List<HomefragmentGroupCourseListStatesResponse.DataBean> listStateList;


    /**
     * The superclass gets the page adapter that creates page holders and the pool it recycles them
     * through; the same pool is kept to hand to each page's inner list.
     */
    public HomefragmentMainActivityGroupCourseAdapterPagerAdapter(RecyclerView.RecycledViewPool viewPool, HomefragmentMainActivityGroupCoursePageAdapter recyclablePagerAdapter,Activity mContext, List<String> titles,HomefragmentGroupCourseListResponse courselistBean) {
        super(recyclablePagerAdapter, viewPool);
        this.titles = titles;
        this.courselistBean = courselistBean;
        this.mContext=mContext;
        listStateList=new ArrayList<>();
        this.viewPool=viewPool;
    }



    @Override
    public int getCount() {
        return titles.size();
    }


    @Override
    public void onBindViewHolder(HomefragmentMainActivityGroupCoursePageAdapter.CoursePageViewHolder oldHolder, int position) {
        LogUtils.e("homefragment4","PagerAdapter  onBindViewHolder");
        // getItemViewType always returns 25, so every page takes this branch.
        if (getItemViewType(position) == 25) {
            //绑定页item中的课程列表数据
            if(courselistBean!=null&&courselistBean.getData()!=null&&courselistBean.getData()!=null&&courselistBean.getData().size()>position) {
                // The outer data list is indexed by page: entry N holds the courses for page N,
                // and a shorter list leaves later pages null and so empty.
                tempCourselistBean = courselistBean.getData().get(position);
            }
            else
               tempCourselistBean=null;

            // Swaps between the list and the empty placeholder; the visibility checks only skip
            // redundant set calls.
            if(tempCourselistBean!=null&&tempCourselistBean.size()!=0) {
                if(oldHolder.mLlStoredetailCourselistEmpty.getVisibility()== View.VISIBLE)
                    oldHolder.mLlStoredetailCourselistEmpty.setVisibility(View.GONE);
                if(oldHolder.mRvStoredetailCourselist.getVisibility()==View.GONE)
                    oldHolder.mRvStoredetailCourselist.setVisibility(View.VISIBLE);
            }
            else{
                if(oldHolder.mRvStoredetailCourselist.getVisibility()== View.VISIBLE)
                    oldHolder.mRvStoredetailCourselist.setVisibility(View.GONE);
                if(oldHolder.mRvStoredetailCourselist.getVisibility()==View.GONE)
                    oldHolder.mLlStoredetailCourselistEmpty.setVisibility(View.VISIBLE);
            }
            // A null list stops here after showing the placeholder; an empty non-null list still
            // gets an adapter, which shows zero rows.
            if(tempCourselistBean==null)
                return;

            // A new layout manager and adapter are made on each bind, so a reused page holder
            // never keeps the previous page's rows.
            VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
            oldHolder.mRvStoredetailCourselist.setLayoutManager(layoutManager);

            oldHolder.mRvStoredetailCourselist.setRecycledViewPool(viewPool);
            mAdapter = new HomefragmentMainActivityGroupCoursePageItemAdapter(mContext,new LinearLayoutHelper(), viewPool);
            oldHolder.mRvStoredetailCourselist.setAdapter(mAdapter);
            // Data is set after setAdapter, so notifyDataSetChanged makes the list read the new
            // rows.
            mAdapter.setDatas(tempCourselistBean);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogUtils.e("homefragment4","PagerAdapter  instantiateItem");
        return super.instantiateItem(container, position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // The first line comes from titles; the second comes from the date helper given today and
        // the page index.
        startTime = titles.get(position);
        endTime = DateUtils2.getFormatTimeOffSet(new Date(),position,false);
        if(null!=endTime){
            allStr = startTime+"\n"+endTime;
            // The span starts after the newline: a 3-character title and a 5-character second line
            // give 9 characters, and indexes 4 to 9 are drawn at 70% size.
            int start = startTime.length()+1;
            int end = allStr.length();
            allStrSpan = new SpannableString(allStr);
            //设置第二行字体大小
            allStrSpan.setSpan(new RelativeSizeSpan(0.7f), start, end, 0);
            return allStrSpan;
        }
        // With no second line the plain title is returned unstyled.
        return startTime;

    }


    @Override
    public int getItemViewType(int position) {
        return 25;
    }
}
