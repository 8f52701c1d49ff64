/*
 * Shows up to four recommended lessons in a four-column grid under a title taken from the
 * response. setData refills the single lesson list that the adapter was built on and then notifies
 * the adapter. The click handler reads that same list by position, logs the click, and then acts
 * on the lesson. A lesson with a link URL is routed through UrlRouter, so the view's context must
 * be an Activity. Any other lesson's id goes to the listener, so setOnItemClickListener must be
 * called before such a lesson can be clicked.
 */
package com.renmera.privateCoach.view.homeheadview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.renmera.log.LeoLog;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.HomeRecycleAdapter0;
import com.renmera.privateCoach.bean.MenuAndCoachsBean;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.sns.utils.RecycleViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MenuView extends LinearLayout {
    private RecyclerView recycleview_menu;
    private TextView mAdTitle;
    private MenuItemClickListener   itemClickListener;
    private HomeRecycleAdapter0 homeRecycleAdapter0;
    /**
     * The adapter holds this exact list instance, so setData clears and refills it in place and
     * never replaces it.
     */
    private List<MenuAndCoachsBean.DataBean.RecommendLessonsDataBean> recommendLessons=new ArrayList<>();
    private LinearLayout ll_rootview;

    /**
     * Returns the inflated inner container instead of the topmost view that View.getRootView
     * normally gives.
     */
    @Override
    public View getRootView() {
        return ll_rootview;
    }

    public MenuView(Context context , AttributeSet attrs) {
        super(context , attrs);
        init();
    }

    private void init(){
        inflate(getContext() , R.layout.coach_homehead_menu , this);
        ll_rootview = (LinearLayout) findViewById(R.id.ll_rootview);
        mAdTitle = (TextView) findViewById(R.id.tv_title);
        recycleview_menu=(RecyclerView) findViewById(R.id.recycleview_menu);
        homeRecycleAdapter0=new HomeRecycleAdapter0(recommendLessons,getContext());
        // Four columns match the four-lesson cap in setData, so all shown lessons fit on one row.
        RecycleViewHelper.initGridViewRecyle(recycleview_menu,getContext(),4);
        recycleview_menu.setAdapter(homeRecycleAdapter0);
        homeRecycleAdapter0.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Logging is wrapped so that a failure to serialise the bean or build the JSON
                // object does not stop the navigation below.
                try {
                    MenuAndCoachsBean.DataBean.RecommendLessonsDataBean adItemBean = recommendLessons.get(position);
                    LeoLog.logElementClick(
                            "HotRecommend",
                            "PrivateTrainer",
                            "" + adItemBean.getLessonId(),
                            new org.json.JSONObject(com.alibaba.fastjson.JSON.toJSONString(adItemBean)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null or empty link sends the lesson id to the listener; any other link is
                // opened through the router.
                if (TextUtils.isEmpty(recommendLessons.get(position).getLinkUrl())) {
                    itemClickListener.itemClick(recommendLessons.get(position).getLessonId());
                } else {
                    //处理 Url
                    UrlRouter router = new UrlRouter((Activity)getContext());
                    router.router(recommendLessons.get(position).getLinkUrl());
                }
            }
        });
    }

    /**
     * 设置数据
     */
    public void setData(MenuAndCoachsBean bean){
        // A null bean, data or lesson list leaves the current lessons and title untouched.
        if(bean!=null&&bean.getData()!=null&&bean.getData().getRecommendLessonsData()!=null){
            recommendLessons.clear();
            for (MenuAndCoachsBean.DataBean.RecommendLessonsDataBean recommendLesson : bean.getData().getRecommendLessonsData()) {
                recommendLessons.add(recommendLesson);
                // Stops once four lessons are held: six incoming lessons keep the first four, two
                // keep both.
                if(recommendLessons.size()>=4){
                    break;
                }
            }
            homeRecycleAdapter0.notifyDataSetChanged();

            //设置标题
            if (bean.getData().indexActivityTitlesResp != null) {
                // The title object absent hides the title, while the grid still shows the new
                // lessons.
                mAdTitle.setText(bean.getData().indexActivityTitlesResp.activityDivisionTitle);
                mAdTitle.setVisibility(VISIBLE);
            } else {
                mAdTitle.setVisibility(GONE);
            }

        }
    }

    public interface  MenuItemClickListener{
        void itemClick(int lessonId);
    }
    public void setOnItemClickListener(MenuItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }
}
