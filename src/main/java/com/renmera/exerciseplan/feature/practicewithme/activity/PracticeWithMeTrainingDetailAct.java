/*
 * Shows the training detail for one calendar entry whose id arrives in the intent extras. onCreate
 * sets the layout, reads calendarId, builds the list and its adapter, attaches the listeners and
 * then requests the detail. The response is stored in mResultBean as well as given to the adapter,
 * so the scroll listener can later show the lesson name in the top bar. Scrolling past a fixed
 * threshold turns the top bar opaque white with a black back button and the title, and scrolling
 * back clears it.
 */
package com.renmera.exerciseplan.feature.practicewithme.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseActivity;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.practicewithme.api.PracticeWithMeApi;
import com.renmera.exerciseplan.feature.practicewithme.adapter.TraningDetailPageAdapter;
import com.renmera.exerciseplan.feature.practicewithme.bean.CalendarRequestBean;
import com.renmera.exerciseplan.feature.practicewithme.bean.PracticeDetailResultBean;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

@Logable(id = "FollowMe")
@Route(path = "/trainFollowMe/trainFollowMeDetailEnter")
public class PracticeWithMeTrainingDetailAct  extends BaseActivity {
    private String calendarId;
    /**
     * Stays null until getUnitDetail succeeds, so the scroll listener checks it before reading the
     * lesson name.
     */
    private PracticeDetailResultBean mResultBean;
    TextView tvTitle,ivBack;
    View rlTop;
    TraningDetailPageAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recycleview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_activity_training_detail);
        // parseBundle must run before getUnitDetail, because the request reads calendarId.
        parseBundle();
        initView();
        initListener();
        getUnitDetail();
    }

    private void parseBundle(){
        Bundle bundle = getIntent().getExtras();
        // Without extras, or without the "calendarId" key, calendarId stays null and the request
        // is sent with a null id.
        if (bundle != null){
            calendarId = bundle.getString("calendarId");
        }
    }

    private void getUnitDetail(){
        CalendarRequestBean calendarRequestBean=new CalendarRequestBean();
        calendarRequestBean.setUserId("");
        CalendarRequestBean.CalendarData data=new CalendarRequestBean.CalendarData();
        data.setCalendarId(calendarId);
        calendarRequestBean.setRequestData(data);
        pend(PracticeWithMeApi.getUnitDetail(calendarRequestBean,new ApiCallback<PracticeDetailResultBean>() {
            @Override
            public void onSuccess(PracticeDetailResultBean result) {
                // Kept so the scroll listener can read the lesson name, since the adapter alone
                // does not expose it here.
                mResultBean = result;
                adapter.setData(result);
            }
        }));
    }

    private void initView(){
        tvTitle = findViewById(R.id.tv_title);
        rlTop = findViewById(R.id.rl_top);
        ivBack = findViewById(R.id.iv_back);
        recycleview = findViewById(R.id.recycleview);
        linearLayoutManager = new LinearLayoutManager(this);
        // Created empty, and it receives data only through setData in the request callback.
        adapter = new TraningDetailPageAdapter(this);
        recycleview.setLayoutManager(linearLayoutManager);
        recycleview.setAdapter(adapter);
    }

    private void initListener(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // computeVerticalScrollOffset gives the total distance scrolled from the top, not
                // the per-event dy, so the check below depends only on the current position.
                int scrollDistance = recyclerView.computeVerticalScrollOffset();
                // The threshold is 240 converted by DensityUtils.dip2px and compared with the
                // pixel offset, so small scrolls leave the bar transparent until the list passes
                // that point.
                if (scrollDistance >= DensityUtils.dip2px(240)) {
                    // The colours are ARGB ints: 0xffffffff is opaque white and 0xff000000 is
                    // opaque black.
                    rlTop.setBackgroundColor(0xffffffff);
                    ivBack.setTextColor(0xff000000);
                    // If the detail has not loaded yet, the title keeps whatever text it last had.
                    if(mResultBean!=null && mResultBean.getData()!=null){
                        tvTitle.setText(mResultBean.getData().getLessonName());
                    }
                } else {
                    // 0x00000000 is fully transparent, and the back text turns white against the
                    // content behind it.
                    rlTop.setBackgroundColor(0x00000000);
                    ivBack.setTextColor(0xffffffff);
                    tvTitle.setText("");
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }
}
