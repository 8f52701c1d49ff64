package com.renmera.fitness.main.userlevel.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.business.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.renmera.business.bean.myaccount.UserExtInfoBean;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.commonui.view.CustomListView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.userlevel.adapter.RightsGridAdapter;
import com.renmera.fitness.main.userlevel.adapter.TaskListAdapter;
import com.renmera.fitness.main.userlevel.bean.UserRightDetailBean;
import com.renmera.fitness.main.userlevel.bean.UserTaskBean;
import com.renmera.fitness.main.userlevel.bean.UserTitleBean;
import com.renmera.fitness.main.userlevel.mvp.UserLevelContract;
import com.renmera.fitness.main.userlevel.mvp.UserLevelPresenter;
import com.renmera.fitness.main.userlevel.rotate.RotateGestureDetector;
import com.renmera.fitness.main.userlevel.rotate.RotateState;
import com.renmera.fitness.main.userlevel.rotate.UserLevelScrollView;
import com.renmera.fitness.main.userlevel.rotate.UserLevelView;
import com.renmera.fitness.main.userlevel.ui.UserLevelUiFunction;
import com.renmera.fitness.model.api.UserLevelApi;
import com.renmera.net.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * My level: the dial of the ten titles with the user's one upright, the energy value, the rights of
 * the title on the dial and the tasks that raise the energy value. Turning the dial snaps to a
 * title (UserLevelPresenter.onActionUp) and shows that title's rights.
 * Extras: "titleValue" and "level" (Strings), shown until the data has loaded.
 */
@Route(path = "/userLevel/showLevelValue")
public class MyLevelActivity extends BaseActivity implements UserLevelContract.View {

    private UserLevelContract.Presenter mPresenter;
    private UserLevelScrollView mScrollView;
    private UserLevelView mUserLevelView;
    private TextView mTvLevel;
    private TextView mTvTitleName;
    private TextView mTvActiveValue;
    private TextView mTvRightsTitle;
    private CustomGridView mGvRights;
    private TabLayout mTabTask;
    private CustomListView mLvTask;
    private TaskListAdapter mTaskListAdapter;

    private UserTitleBean mUserTitleBean;
    private UserTaskBean mUserTaskBean;
    /**
     * The title standing upright after the last load; the dial's rotation is counted from it.
     */
    private int mTitleValue = 1;
    private float mCurrentDegree;
    private boolean mRotating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_level);
        mScrollView = findViewById(R.id.sv_user_level);
        mUserLevelView = findViewById(R.id.user_level_view);
        mTvLevel = findViewById(R.id.tv_level);
        mTvTitleName = findViewById(R.id.tv_title_name);
        mTvActiveValue = findViewById(R.id.tv_active_value);
        mTvRightsTitle = findViewById(R.id.tv_rights_title);
        mGvRights = findViewById(R.id.gv_rights);
        mTabTask = findViewById(R.id.tab_task);
        mLvTask = findViewById(R.id.lv_task);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_rule).setOnClickListener(this);
        findViewById(R.id.tv_active_value_detail).setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (!TextUtils.isEmpty(extras.getString("level"))) {
                mTvLevel.setText("Lv." + extras.getString("level"));
            }
            try {
                mTitleValue = Integer.parseInt(extras.getString("titleValue"));
            } catch (NumberFormatException e) {
                mTitleValue = 1;
            }
        }

        mTaskListAdapter = new TaskListAdapter(this, new ArrayList<UserTaskBean.TaskGroup.TaskItem>(), R.layout.item_level_task);
        mLvTask.setAdapter(mTaskListAdapter);
        mTabTask.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTasks(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mScrollView.setUserLevelRotateGesture(new RotateGestureDetector(new RotateGestureDetector.RotateListener() {
            @Override
            public void onMoveDegrees(float degrees) {
                if (mUserTitleBean == null) {
                    return;
                }
                mRotating = true;
                mCurrentDegree += degrees;
                mUserLevelView.setRotation(mCurrentDegree);
            }
        }));

        mPresenter = new UserLevelPresenter(this);
        showLoadingDialog();
        mPresenter.loadData();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // The scroll view hands touches on the dial to the rotate detector only, which ignores the
        // lift; the lift is caught here to snap the dial to a title.
        if (mRotating && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)) {
            mRotating = false;
            mPresenter.onActionUp(mCurrentDegree, mTitleValue);
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_rule) {
            startActivity(new Intent(this, UserLevelRuleActivity.class));
        } else if (id == R.id.tv_active_value_detail) {
            startActivity(new Intent(this, EnergyValueDetailActivity.class));
        }
    }

    @Override
    public void synchronizeLifeCycle(Call okHttpCall) {
        pend(okHttpCall);
    }

    @Override
    public void showServerReachable() {
        hideLoadingDialog();
    }

    @Override
    public void showServerError() {
        hideLoadingDialog();
        showToast(getString(R.string.user_level_load_failed));
    }

    @Override
    public void updateCurrentLevelAndVitality(UserExtInfoBean.DataBean bean) {
        mTvLevel.setText("Lv." + bean.getLevel());
        mTvTitleName.setText(bean.getTitle());
        mTvActiveValue.setText(String.valueOf(bean.getActiveValue()));
    }

    @Override
    public void updateTitleValueAndRights(UserTitleBean bean, UserExtInfoBean.DataBean userExtInfoBean) {
        mUserTitleBean = bean;
        mTitleValue = Math.max(1, userExtInfoBean.getTitleValue());
        mCurrentDegree = 0;
        mUserLevelView.setRotation(0);
        if (bean == null || bean.getData() == null || bean.getData().size() < 10) {
            return;
        }
        mUserLevelView.freshViewState(mTitleValue, bean, userExtInfoBean.getNextTitleRate());
        showRights(mTitleValue);
    }

    @Override
    public void updateIncreaseVitality(UserTaskBean bean) {
        mUserTaskBean = bean;
        mTabTask.removeAllTabs();
        if (bean == null || bean.getData() == null) {
            return;
        }
        for (UserTaskBean.TaskGroup group : bean.getData()) {
            mTabTask.addTab(mTabTask.newTab().setText(group.getTag()));
        }
    }

    @Override
    public void updateRightAndSelectTitle(RotateState rotateState) {
        mCurrentDegree = rotateState.getTargetDegree();
        ObjectAnimator.ofFloat(mUserLevelView, "rotation", mUserLevelView.getRotation(), mCurrentDegree)
                .setDuration(200).start();
        showRights(rotateState.getTitleValue());
    }

    private void showRights(int titleValue) {
        if (mUserTitleBean == null || mUserTitleBean.getData() == null
                || titleValue < 1 || titleValue > mUserTitleBean.getData().size()) {
            return;
        }
        UserTitleBean.TitleItem titleItem = mUserTitleBean.getData().get(titleValue - 1);
        mTvRightsTitle.setText(titleItem.getTitle());
        final List<UserTitleBean.TitleItem.RightItem> rights =
                titleItem.getRights() == null ? new ArrayList<UserTitleBean.TitleItem.RightItem>() : titleItem.getRights();
        mGvRights.setAdapter(new RightsGridAdapter(this, rights.size(), rights));
        mGvRights.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pend(UserLevelApi.queryRightDetail(rights.get(position).getRightCode(), new ApiCallback<UserRightDetailBean>() {
                    @Override
                    public void onSuccess(UserRightDetailBean detail) {
                        if (detail != null && detail.getData() != null) {
                            UserLevelUiFunction.getInstance().showLevelRightDetailPop(MyLevelActivity.this, detail);
                        }
                    }
                }));
            }
        });
    }

    private void showTasks(int tabIndex) {
        if (mUserTaskBean == null || mUserTaskBean.getData() == null || tabIndex >= mUserTaskBean.getData().size()) {
            return;
        }
        List<UserTaskBean.TaskGroup.TaskItem> tasks = mUserTaskBean.getData().get(tabIndex).getTaskDtoList();
        mTaskListAdapter.setIndex(tasks == null ? new ArrayList<UserTaskBean.TaskGroup.TaskItem>() : tasks, tabIndex);
    }
}
