/*
 * Shows a fitness report card for one coach. On first view creation it inflates the layout, binds
 * its widgets and requests the report for coachId, then fills the card from the callback. The
 * coach block is shown only when the response carries a report id; otherwise it is hidden, and the
 * button text and placement switch to the sample-report variant. Tapping anywhere on the card
 * opens the returned report URL when there is one. fragmentID and coachId survive recreation
 * through the saved-instance bundle, but the pager reference does not.
 */
package com.renmera.exerciseplan.feature.exerciseplan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.business.base.BaseFragment;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.api.ExercisePlanApi;
import com.renmera.exerciseplan.bean.CoachRequestBean;
import com.renmera.exerciseplan.bean.HealthReportResultBean;
import com.renmera.exerciseplan.util.DateUtils2;
import com.renmera.exerciseplan.view.WrapHeightViewPager;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class HealthReportFragment extends BaseFragment {

    /**
     * Position handed to the pager along with the root view. It stays 0 when the no-arg
     * constructor is used and nothing was saved.
     */
    private int   fragmentID = 0;
    private WrapHeightViewPager viewPager;
    private View rootView;
    private TextView       tv_name;
    private TextView       tv_sexandage;
    private TextView       tv_time;
    private CustomImageView iv_coach;
    private CustomImageView iv_level;
    private TextView       tv_coach_name;
    private TextView       tv_coach_introduce;
    private TextView       tv_see_report;

    private String coachId;


    /**
     * The framework uses this constructor when it recreates the fragment. It leaves viewPager
     * null, which onCreateView tolerates, and leaves coachId null until onCreate restores it from
     * the bundle.
     */
    public HealthReportFragment() {
    }

    public HealthReportFragment(WrapHeightViewPager viewPager, int fragmentID, String coachId) {
        this.viewPager = viewPager;
        this.fragmentID = fragmentID;
        this.coachId = coachId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation this restores the values written by onSaveInstanceState. The current field
        // values act as defaults when a key is absent.
        if (savedInstanceState != null) {
            fragmentID = savedInstanceState.getInt("fragmentID", fragmentID);
            coachId = savedInstanceState.getString("coachId", coachId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("fragmentID", fragmentID);
        outState.putString("coachId", coachId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating, binding and fetching happen only on the first call. Later calls return the
        // cached view, so the report request runs once per instance.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.exercise_frg_healthreport, container, false);
            // This is null after recreation through the no-arg constructor, because the pager
            // reference is not saved.
            if (viewPager != null) {
                viewPager.setObjectForPosition(rootView, fragmentID);
            }
            // initView must run before the request so that the callback finds the widget fields
            // assigned.
            initView(rootView);
            getHealthReport(coachId);
        }
        return rootView;
    }


    /**
     * Builds the request around coachId and registers the call through pend. The callback only
     * updates views, and it does nothing when the result or its data is null.
     */
    private void getHealthReport( String coachId) {

        CoachRequestBean coachRequestBean = new CoachRequestBean();
        coachRequestBean.setUserId("");
        coachRequestBean.setRequestData(new CoachRequestBean.CoachRequestData(coachId));

        pend(ExercisePlanApi.getHealthReport(coachRequestBean, new ApiCallback<HealthReportResultBean>() {
            @Override
            public void onSuccess(HealthReportResultBean result) {
                if (result != null && result.getData() != null) {
                    final HealthReportResultBean.HealthReportData data = result.getData();
                    // With no nickname, the title falls back to a fixed name in the same format.
                    if(TextUtils.isEmpty(data.getUserNick())) {
                        tv_name.setText(String.format("%s的健身报告", "FitClub"));
                    }
                    else{
                        tv_name.setText(String.format("%s的健身报告", data.getUserNick()));
                    }
                    tv_sexandage.setText(String.format("%s %s岁", data.getGender(), data.getAge()));
                    // A timestamp of 0 is treated as absent and blanks the date. Any other value
                    // is formatted as year, month and day separated by dots.
                    if(data.getCreateReportTime()!=0){
                        tv_time.setText(DateUtils2.getTimeString(data.getCreateReportTime(),"yyyy.MM.dd"));
                    }
                    else{
                        tv_time.setText("");
                    }


                    // A non-empty report id means a real report exists. The coach name,
                    // introduction, avatar and level badge are filled, and the 174x36dp button
                    // sits 18dp above the bottom.
                    if(!TextUtils.isEmpty(data.getHealthReportId())){
                        tv_coach_name.setText(data.getCoachStageName());
                        tv_coach_introduce.setText(data.getCoachIntroduce());
                        ImageLoadFactory.getLoad().loadCircleImage(iv_coach, data.getCoachCapImg(), R.mipmap.icon_circle_user_portrait);
                        // The level image is loaded only when a level value is present; otherwise
                        // the view keeps its layout default.
                        if(!TextUtils.isEmpty(data.getCoachLevel())) {
                            ImageLoadFactory.getLoad().loadImage(iv_level, data.getCoachLevel(), R.mipmap.exercise_default_bg_img, R.mipmap.exercise_default_bg_img);
                        }
                        tv_see_report.setText("点击查看报告");
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dip2px(174), DensityUtils.dip2px(36));
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        params.setMargins(0,0,0, DensityUtils.dip2px(18));
                        tv_see_report.setLayoutParams(params);
                    }
                    else{
                        // Without a report id, the coach views are removed from layout. The wider
                        // 178x36dp button sits 55dp from the bottom and is labelled for the sample
                        // report.
                        tv_coach_name.setVisibility(View.GONE);
                        tv_coach_introduce.setVisibility(View.GONE);
                        iv_coach.setVisibility(View.GONE);
                        iv_level.setVisibility(View.GONE);
                        tv_see_report.setText("点击查看示例报告");
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dip2px(178), DensityUtils.dip2px(36));
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        params.setMargins(0,0,0, DensityUtils.dip2px(55));
                        tv_see_report.setLayoutParams(params);
                    }

                    // The listener covers the whole card. data is captured as final, so clicks use
                    // this response's URL. An empty URL makes the tap do nothing beyond the
                    // tracking calls.
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.bytedance.applog.tracker.Tracker.onClick(v);
                            if(!TextUtils.isEmpty(data.getReportUrl())) {
                                new UrlRouter(getActivity()).router(data.getReportUrl());
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                }
            }
        }));

    }

    /**
     * Looks up every widget the callback writes to. It must run on the freshly inflated view
     * before getHealthReport.
     */
    private void initView(View inflate) {
        tv_name = (TextView) inflate.findViewById(R.id.tv_name);
        tv_sexandage = (TextView) inflate.findViewById(R.id.tv_sexandage);
        tv_time = (TextView) inflate.findViewById(R.id.tv_time);
        iv_coach = (CustomImageView) inflate.findViewById(R.id.iv_coach);
        tv_coach_name = (TextView) inflate.findViewById(R.id.tv_coach_name);
        tv_coach_introduce = (TextView) inflate.findViewById(R.id.tv_coach_introduce);
        iv_level = (CustomImageView) inflate.findViewById(R.id.iv_level);
        tv_see_report = (TextView) inflate.findViewById(R.id.tv_see_report);

    }
}
