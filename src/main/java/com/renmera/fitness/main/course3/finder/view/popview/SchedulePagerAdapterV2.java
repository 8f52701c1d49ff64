/*
 * Builds one page per title, and each page lists the courses for the date string at the same index
 * in the second list, so both lists must be the same length. instantiateItem inflates the page,
 * adds it at once and asks the activity-scoped schedule view model for that date. When the
 * callback arrives, fetchCourse hides the loading view and shows either a fresh course list or the
 * empty layout. Titles add a formatted date under the given text, with the text drawn smaller.
 */
package com.renmera.fitness.main.course3.finder.view.popview;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.renmera.exerciseplan.feature.sporttab.bean.CourseListDataBean;
import com.renmera.exerciseplan.feature.sporttab.bean.SportCourseListDataRequestBean;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.finder.viewmodel.ScheduleRightsViewModel;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.Date;
import java.util.List;

public class SchedulePagerAdapterV2  extends PagerAdapter {
    public interface SchedulePageLoadedCallback {
        void onLoaded(CourseListDataBean courseCardBean);
    }
    private Activity mContext;
    private ScheduleRightsViewModel mViewModel;
    private static final String TAG = "devuser-ScheduleViewV2" + "-SchedulePagerAdapterV2";
    private List<String> mTitles;
    private List<String>  mTitleDates;

    public SchedulePagerAdapterV2(Activity context, List<String> titles,List<String> mTitleDates) {
        this.mContext = context;
        this.mTitles = titles;
        this.mTitleDates=mTitleDates;
        // The view model is scoped to the activity, so the pages share one instance with anything
        // else using this activity; the activity must implement ViewModelStoreOwner or the cast
        // throws ClassCastException.
        mViewModel=new ViewModelProvider((ViewModelStoreOwner) context).get(ScheduleRightsViewModel.class);
    }

    @Override
    public int getCount() {
        // The page count follows the titles only, while mTitleDates is read at the same position.
        return mTitles != null ? mTitles.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogUtils.e(TAG, "instantiateItem, position = " + position);
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_schedule_course_list_v2, container, false);
        // The callback captures this page's view, so results land on the right page even though
        // they arrive after the view is added.
        mViewModel.getScheduleV2(mTitleDates.get(position), courseCardBean -> {
            fetchCourse(view,  courseCardBean);
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void fetchCourse(View view, CourseListDataBean courseCardBean) {
        View groupLoadingView =  view.findViewById(R.id.group_loading_view);
        groupLoadingView.setVisibility(View.GONE);
        RecyclerView recyclerView =  view.findViewById(R.id.course_recyclerView);
        RelativeLayout courseEmptyLay = view.findViewById(R.id.course_empty_lay);

        SportCourseListDataRequestBean dataRequestBean = null;
        if(courseCardBean!=null){
            // A null result leaves dataRequestBean null, which takes the empty branch below.
            dataRequestBean = courseCardBean.convertData();
        }

        // Only a converted, valid bean with a non-empty list shows the list; every other case
        // shows the empty layout.
        if (null != dataRequestBean && dataRequestBean.isValid() && dataRequestBean.getData().getList().size()!=0) {
            courseEmptyLay.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            ScheduleAdapterV2 adapter = new ScheduleAdapterV2(mContext);

            recyclerView.setAdapter(adapter);
            adapter.setData(dataRequestBean.getData().getList());
            adapter.notifyDataSetChanged();

        } else {
            recyclerView.setVisibility(View.GONE);
            courseEmptyLay.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String pageTitles = mTitles.get(position);
        // The offset passed is position - 1, so page 0 uses -1, page 1 uses 0 and page 2 uses 1
        // from the current time; a null result leaves the plain title.
        String avstarTital = DateUtils2.getFormatTimeOffSet(new Date(),position -1 , false, false, true);
        if (avstarTital != null) {
            String pageTitlesStr = pageTitles + "\n" + avstarTital;
            int pageTitlelength = pageTitles.length()+1;
            int refLength =  pageTitlesStr.length();
            SpannableString sp =new SpannableString(pageTitlesStr);
            // The span runs from 0 to the title length plus one, covering the title and the
            // newline; for example, a title of "Mon" gives a span from 0 to 4, so only the date
            // line keeps full size.
            sp.setSpan(new RelativeSizeSpan(0.7f), 0, pageTitlelength, 0);
            return sp;
        } else {
            return pageTitles;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager drop and recreate every page on notifyDataSetChanged,
        // which sends a new request for each page.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void onDestroy( ) {
    }
}
