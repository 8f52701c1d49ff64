/*
 * Entry screen for body-composition checks: it shows a list headed by the user's profile row and,
 * when a record exists, a derived summary row and the latest record's detail. On create it starts
 * two chains in parallel: a history request for one item followed by a detail request for that
 * item's row id, and a read of the cached profile, which falls back to a network fetch. Both
 * chains write into the shared showList and historyDetailResult, and the rows are rebuilt only
 * once both a profile and a record are present, so whichever reply arrives last draws the list. A
 * cached profile missing birthday, sex or height sends the user to the profile screen and closes
 * this one. Coming back from the history screen reloads the latest record.
 */
package com.renmera.fitness.main.physique3.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.base.AbsActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.user.UserMessageResult;
import com.common.business.manager.UserInfoManager;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.TopLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.physique.PhysiqueUserInfoActivity;
import com.renmera.fitness.main.physique3.adapter.PhysiqueInfoMainAdapter;
import com.renmera.fitness.main.physique3.utils.PhysiqueFormatUtils;
import com.renmera.fitness.main.physique3.bean.PhysiqueHistoryBean;
import com.renmera.fitness.main.physique3.bean.PhysiqueHistoryDetailBean;
import com.renmera.fitness.main.physique3.bean.PhysiqueMainPersondetailBean;
import com.renmera.fitness.model.api.BodyDataApi;
import com.renmera.fitness.model.api.UserApi;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * InBody入口页
 *
 */
@Route(path = "/platform/physiqueInfoEnter")
public class PhysiqueInfoEnterActivity extends AbsActivity {
    ImageView ivShadow; //阴影
    private Button mBtnStartPhysiqueMainenter; //开始检测按钮
    private RecyclerView mRecyclerviewPhysiqueMainenter; //列表控件
    private TopLayout mTopLayoutPhysiqueMainenter; //顶部导航栏
    private PhysiqueInfoMainAdapter adapter; //列表适配器
    private ImageView mIvShadowPhysiqueMainenter;
    private RelativeLayout mRlStartPhysiqueMainenter;
    private PhysiqueHistoryDetailBean historyDetailResult; //历史记录详情数据
    private List<ListItem> showList;
    private boolean isToUserInfo = false; //返回时是否需要重新获取历史记录
    private boolean isStartCheck = false; //是否进入过历史记录页

    @Override protected int getContentViewId() {
        return R.layout.activity_physique_info_enter3;
    }

    /**
     * ARouter injection runs last, after initViews has already started the network requests.
     */
    @Override protected void afterCreate(Bundle savedInstanceState) {
        showContentView();
        initViews();

        ARouter.getInstance().inject(this);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        ivShadow = findViewById(R.id.iv_shadow_physique_mainenter);
        mTopLayoutPhysiqueMainenter = (TopLayout) findViewById(R.id.top_layout_physique_mainenter);
        mRecyclerviewPhysiqueMainenter = (RecyclerView) findViewById(R.id.recyclerview_physique_mainenter);
        mBtnStartPhysiqueMainenter = (Button) findViewById(R.id.btn_start_physique_mainenter);
        mRlStartPhysiqueMainenter = (RelativeLayout) findViewById(R.id.rl_start_physique_mainenter);
        mIvShadowPhysiqueMainenter = findViewById(R.id.iv_shadow_physique_mainenter);
        mBtnStartPhysiqueMainenter.setOnClickListener(this);
        initTopBar();
        // The list object is created before initRecycleView because the adapter is handed this
        // same instance; later code clears and refills it, then calls update again.
        showList = new LinkedList<>();
        //初始化列表控件
        initRecycleView();
        //获取历史记录
        getHistoryList();
        //获取用户资料
        UserInfoBean.UserInfoDetail user = UserInfoManager.getInstance().getUserDetail();
        // The completeness check runs only on a cached profile; a fetched profile is stored and
        // drawn but not checked here.
        if (user == null) {
            getUserInfo();
        } else {
            judgeUserInfo(user);
        }
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.btn_start_physique_mainenter) {
            //开始检测
            Intent intent = new Intent(this, ConnectElectronicActivity3.class);
            startActivity(intent);
        }
        // Tracking runs for every click routed here, not just for the start button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 初始化列表控件
     */
    public void initRecycleView() {
        adapter = new PhysiqueInfoMainAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerviewPhysiqueMainenter.setLayoutManager(manager);
        mRecyclerviewPhysiqueMainenter.setAdapter(adapter);
        adapter.update(showList);
    }

    /**
     * 完善用户信息，如果用户没有完善，跳转完善页面
     *
     * @param user 用户信息
     * @return 是否已完善
     */
    public boolean judgeUserInfo(UserInfoBean.UserInfoDetail user) {
        String birthday = user.getBirthday();
        String height = user.getHeight();
        String sex = user.getSex();
        // Placeholder values count as missing: birthday "0000-00-00", sex "0" and height "0" are
        // treated like null or "". For example, height "170", sex "1" and birthday "" still fails
        // the check.
        if (birthday == null || "".equals(birthday) || "0000-00-00".equals(birthday) || sex == null || "".equals(sex) || "0"
                .equals(sex)
                || height == null || "".equals(height) || "0".equals(height)) {
            Intent intent = new Intent(this, PhysiqueUserInfoActivity.class);
            startActivity(intent);
            // The screen is closed after the profile screen is launched, so the false result tells
            // the caller that this activity is ending.
            finish();
            return false;
        }
        return true;
    }

    //展示历史记录
    public void showData() {
        // Nothing is drawn until a record, or the empty-history placeholder, has been stored.
        if (historyDetailResult == null) {
            return;
        }
        showList.clear();
        UserInfoBean.UserInfoDetail user = UserInfoManager.getInstance().getUserDetail();
        // With no cached profile the rows stay cleared; the getUserInfo reply rebuilds them
        // because historyDetailResult is already set.
        if (user == null) {
            getUserInfo();
        } else {
            //显示用户信息的栏
            showList.add(new PhysiqueMainPersondetailBean(user));
            // Row order is profile, then the summary built by transBeanToHealthy, then the detail
            // bean. The empty-history placeholder has non-null data, so its two rows appear with
            // default values.
            if (historyDetailResult.getData() != null) {
                showList.add(PhysiqueFormatUtils.transBeanToHealthy(historyDetailResult));
                showList.add(historyDetailResult);
            }
            adapter.update(showList);
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // Each flag is cleared as soon as it is consumed, so a single return from the other screen
        // triggers the reload once for that flag.
        if (isStartCheck) {
            getHistoryList();
            isStartCheck = false;
        }
        if (isToUserInfo) {
            isToUserInfo = false;
            getHistoryList();
        }
    }

    /**
     * 初始化导航栏
     */
    public void initTopBar() {
        mTopLayoutPhysiqueMainenter.showIvFunction(R.mipmap.icon_history);
        mTopLayoutPhysiqueMainenter.setTopLayoutClickCallBack(new TopLayout.TopLayoutClickCallBack() {
            @Override public void onClick(View v) {
                int i = v.getId();
                // The back button's id comes from the log module's R class; the function icon's id
                // comes from this app's R.
                if (i == com.renmera.log.R.id.iv_back) {
                    finish();
                } else if (i == R.id.iv_function) { //历史记录按钮

                    isStartCheck = true;
                    Intent intent = new Intent(PhysiqueInfoEnterActivity.this, PhysiqueInfoHistoryListActivity.class);
                    startActivity(intent);

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        pend(UserApi.getUserInfoDetail(new ApiCallback<UserMessageResult>() {
            @Override public void onSuccess(UserMessageResult bean) {
                // The profile is cached in UserInfoManager first, so later showData calls find it
                // without another request.
                UserInfoBean.UserInfoDetail user = bean.getData().getUser_info();
                if (user != null) {
                    UserInfoManager.getInstance().setUserDetail(user);
                    //先获取了historyDetailResult，然后才获取到用户信息的情况
                    if (historyDetailResult != null) {
                        // Both profile requests may answer; each rebuilds the rows from scratch.
                        showList.clear();
                        //显示用户信息的栏
                        showList.add(new PhysiqueMainPersondetailBean(user));
                        if (historyDetailResult.getData() != null) {
                            //说明是有检测数据
                            showList.add(PhysiqueFormatUtils.transBeanToHealthy(historyDetailResult));
                            showList.add(historyDetailResult);

                        }
                        adapter.update(showList);
                    }
                }
            }
        }));
    }

    /**
     * 获取历史记录
     */
    public void getHistoryList() {
        Map<String, Object> map = new HashMap<>();
        // Page "1" with size "1" limits the reply to a single record from the inbody_box and
        // yolanda groups for the WEI field; only that record's row id is used.
        map.put("groupCode", "inbody_box,yolanda");
        map.put("fieldCode", "WEI");
        pend(BodyDataApi.getPhysiqueHistoryList(map, "1", "1", new ApiCallback<PhysiqueHistoryBean>() {
            @Override public void onSuccess(PhysiqueHistoryBean bean) {
                // On an empty reply a placeholder detail with groupCode "yolanda" is stored, so
                // showData still draws the default rows instead of returning early.
                if (bean == null || bean.getData() == null || bean.getData().size() <= 0) {
                    //请求到历史记录为空，则展示的时候是默认值
                    historyDetailResult = new PhysiqueHistoryDetailBean();
                    PhysiqueHistoryDetailBean.DataBean dataBean = new PhysiqueHistoryDetailBean.DataBean();
                    dataBean.setGroupCode("yolanda");
                    historyDetailResult.setData(dataBean);
                    showData();
                } else {
                    // A non-empty reply does not draw anything itself; the detail request for the
                    // first item's row id does.
                    getHistoryDetail(bean.getData().get(0).getDataRowId());
                }

            }

            // Failures go only to the base handlers, so historyDetailResult and the rows keep
            // their previous state.
            @Override public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);

            }

            @Override public void onFailure(ApiRequest request, ApiCallback apiCallback, Request response) {
                super.onFailure(request, apiCallback, response);
            }
        }));
    }

    /**
     * 获取历史记录详情页
     */
    private void getHistoryDetail(int id) {
        Map map = new HashMap<>();
        // The id is sent as a string, for example 42 becomes "42".
        map.put("rowId", "" + id);
        pend(BodyDataApi.getPhysiqueHistoryDetail(map, new ApiCallback<PhysiqueHistoryDetailBean>() {
            @Override public void onSuccess(PhysiqueHistoryDetailBean bean) {
                // A reply without data is dropped, and the earlier record stays on screen.
                if (bean != null && bean.getData() != null) {
                    historyDetailResult = bean;
                    showData();
                }
            }

            @Override public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
            }

            @Override public void onFailure(ApiRequest request, ApiCallback apiCallback, Request response) {
                super.onFailure(request, apiCallback, response);
            }
        }));
    }

    /**
     * Lets other code ask for a history reload on the next onResume.
     */
    public void setIsToUserInfo(boolean isToUserInfo) {
        this.isToUserInfo = isToUserInfo;
    }

}
