/*
 * Supplies one page per course date held in the merged card-date bean, and each page shows that
 * day's group courses in a vertical list. When a page is built, fetchCourse checks the date's
 * schedule count. Dates with none show the empty layout at once. Other dates show a loading view
 * while a request for that single day, filtered by the fragment's store, goes through the
 * fragment's view model. The callback then fills a fresh list adapter or falls back to the empty
 * layout, and updateDatas swaps the bean and asks the pager to rebuild its pages.
 */
package com.renmera.fitness.main.course3.finder.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.view.viewpager.LKWrapPagerAdapter;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.finder.model.api.req.CourseDateReq;
import com.renmera.fitness.main.course3.finder.model.bean.CourseCardBean;
import com.renmera.fitness.main.course3.finder.model.bean.CourseDateBean;
import com.renmera.fitness.main.course3.finder.model.bean.CourseCardDateBean;
import com.renmera.fitness.main.course3.finder.ui.CourseFinderFragment;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupCoursePagerAdapter  extends LKWrapPagerAdapter {

    private Activity mContext;
    public static final int EMPTY_VIEW_HEIGHT = DensityUtils.dip2px(100);
    /**
     * Source of the page count, titles and per-page dates; getCount, getPageTitle and fetchCourse
     * all read its date list through getMCourseDateBean, so that inner bean must be non-null
     * before the pager asks for pages.
     */
    private CourseCardDateBean mCourseMergeBean;

    /**
     * Supplies the store id and the view model; when it is null, pages are still inflated and
     * added but never filled.
     */
    private CourseFinderFragment mFragment;

    public GroupCoursePagerAdapter(Activity context, CourseFinderFragment fragment, CourseCardDateBean mCourseMergeBean) {
        this.mContext = context;
        this.mFragment = fragment;
        this.mCourseMergeBean=mCourseMergeBean;
    }

    public void updateDatas(CourseCardDateBean bean){
        this.mCourseMergeBean=bean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null date list counts as zero pages, so the pager shows nothing instead of failing on
        // size().
        return mCourseMergeBean.getMCourseDateBean().getData()!= null ? mCourseMergeBean.getMCourseDateBean().getData().size() : 0;
    }

    @Override
    public Object getItem(ViewGroup container, int position) {
        // The page is inflated without attaching, filled by fetchCourse, then added with full
        // width and wrapped height; the returned view is also the key that isViewFromObject
        // matches.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_finder_group_course, container, false);
        fetchCourse(view, position);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles take two lines: the date string, a newline, then the date.
        CourseDateBean.CourseDate data = mCourseMergeBean.getMCourseDateBean().getData().get(position);
        return data.getDateString() + "\n" + data.getDate();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as changed, so after updateDatas calls
        // notifyDataSetChanged the pages are rebuilt and each one fetches its courses again.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface GroupCourseLoadedCallback {
        void onLoaded(CourseCardBean courseCardBean);
    }


    private void fetchCourse(View view, int position) {
        if(mFragment==null){
            return;
        }

        RecyclerView recyclerView =  view.findViewById(R.id.course_recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        RelativeLayout courseEmptyLay = view.findViewById(R.id.course_empty_lay);

        CourseDateBean.CourseDate courseDate = mCourseMergeBean.getMCourseDateBean().getData().get(position);
        // A schedule count of zero or below skips the request entirely and shows the empty layout
        // straight away.
        if (courseDate.getScheduleNum() <= 0) {
            recyclerView.setVisibility(View.GONE);
            courseEmptyLay.setVisibility(View.VISIBLE);

            return;
        }

        View groupLoadingView =  view.findViewById(R.id.group_loading_view);
        groupLoadingView.setVisibility(View.VISIBLE);

        CourseDateReq.ScheduleQuery scheduleQuery = new CourseDateReq.ScheduleQuery();
        // Start and end take the same value, so the query covers exactly that one day.
        String dateString =courseDate.getIdxDateString();
        scheduleQuery.setStartDate(dateString);
        scheduleQuery.setEndDate(dateString);
        // schedule statuses to query
        List<Integer> statusList = new ArrayList<>();
        statusList.add(0);
        statusList.add(1);
        statusList.add(2);
        scheduleQuery.setStatusList(statusList);

        CourseDateReq.StoreQuery storeQuery=new CourseDateReq.StoreQuery();
        // Without a store id the store query is sent empty; a non-numeric id makes Integer.valueOf
        // throw NumberFormatException.
        if(!TextUtils.isEmpty(mFragment.getStoreId())){
            storeQuery.setStoreId(Integer.valueOf(mFragment.getStoreId()));
        }

        List<String > sortList=new ArrayList<>();
        // Results are requested in ascending start time order.
        sortList.add("START_TIME_ASC");

        CourseDateReq courseDateReq = new CourseDateReq();
        courseDateReq.setScheduleInfo(scheduleQuery);
        courseDateReq.setStoreInfo(storeQuery);
        courseDateReq.setSortList(sortList);

        // The callback runs later and writes to views captured from this page; the loading view is
        // hidden on every outcome, then either the list or the empty layout is shown.
        mFragment.getViewModel().getScheduleCardIds(courseDateReq, courseCardBean -> {
            groupLoadingView.setVisibility(View.GONE);
            if (null != courseCardBean && courseCardBean.getData() != null && courseCardBean.getData().size() > 0) {
                courseEmptyLay.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Each successful load builds a new layout manager and adapter for this page's
                // list instead of reusing earlier ones.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                GroupCourseItemAdapter adapter = new GroupCourseItemAdapter(mContext);

                recyclerView.setAdapter(adapter);
                adapter.setDatas(courseCardBean.getData());
                adapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
                courseEmptyLay.setVisibility(View.VISIBLE);
            }
        });
    }


}
