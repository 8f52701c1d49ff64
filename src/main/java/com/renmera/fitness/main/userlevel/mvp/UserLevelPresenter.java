/*
 * Starts three requests for the user level screen and updates the view only after all three have
 * succeeded. It also snaps the rotating title dial to a 15-degree step when the user lets go.
 * loadData clears the flags, starts the task, extended info and title queries, and hands each call
 * to the view through synchronizeLifeCycle. Each success stores its result, sets its flag and
 * calls updateByOrder, which pushes everything to the view in a fixed order once every flag is
 * set. The view is reached through a proxy that drops calls when the view is gone or finishing.
 */
package com.renmera.fitness.main.userlevel.mvp;

import com.renmera.business.api.AppApi;
import com.renmera.business.bean.myaccount.UserExtInfoBean;
import com.renmera.fitness.main.userlevel.bean.UserTaskBean;
import com.renmera.fitness.main.userlevel.bean.UserTitleBean;
import com.renmera.fitness.main.userlevel.mvp.proxy.ViewProxyHandler;
import com.renmera.fitness.main.userlevel.rotate.RotateState;
import com.renmera.fitness.model.api.UserLevelApi;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.LogUtils;

import okhttp3.Request;

public class UserLevelPresenter implements UserLevelContract.Presenter {
    private static final String TAG = "MyLevelPresent";
    private UserLevelContract.View mIMyLevelView;
    private UserTitleBean mUserTitleBean;
    private UserExtInfoBean.DataBean mData;
    private UserTaskBean mUserTaskBean;

    /**
     * One flag per request: index 0 for extended info, 1 for titles and 2 for tasks; the screen
     * updates only when all three are true.
     */
    private boolean[] flags = new boolean[3];

    public UserLevelPresenter(UserLevelContract.View myLevelView) {
        // ViewProxyHandler is abstract, hence the empty anonymous subclass; the proxy returns null
        // instead of calling the view once it has been collected or its Activity is finishing.
        mIMyLevelView = (new ViewProxyHandler<UserLevelContract.View>() {
        }).bind(myLevelView, UserLevelContract.View.class);
    }

    @Override
    public void loadData() {
        // Resets first, so a reload waits for three fresh responses instead of reusing flags left
        // over from an earlier load.
        resetFlags();

        // 网络请求任务的状态
        mIMyLevelView.synchronizeLifeCycle(UserLevelApi.queryUserTask(new ApiCallback<UserTaskBean>() {
            @Override
            public void onSuccess(UserTaskBean userTaskBean) {
                LogUtils.e(TAG, "queryUserTask,onSuccess");
                // Stored as given, with no null check, unlike the extended info response below.
                mUserTaskBean = userTaskBean;
                flags[2] = true;
                updateByOrder();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okHttpResponse) {
                super.onFailure(apiRequest, apiCallback, okHttpResponse);
                mIMyLevelView.showServerReachable();
            }

            @Override
            public void onError(ApiResponse errorResponse) {
                super.onError(errorResponse);
                mIMyLevelView.showServerError();
            }
        }));

        // 活力值
        mIMyLevelView.synchronizeLifeCycle(AppApi.queryUserExtInfo(new ApiCallback<UserExtInfoBean>() {
            @Override
            public void onSuccess(UserExtInfoBean userExtInfoBean) {
                LogUtils.e(TAG, "queryUserExtInfo,onSuccess");
                // A missing body or data counts as unreachable: the flag stays false, so the other
                // two responses alone never update the screen.
                if (userExtInfoBean != null && userExtInfoBean.getData() != null) {
                    mData = userExtInfoBean.getData();
                    flags[0] = true;
                    updateByOrder();
                } else {
                    mIMyLevelView.showServerReachable();
                }
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okHttpResponse) {
                super.onFailure(apiRequest, apiCallback, okHttpResponse);
                mIMyLevelView.showServerReachable();
            }

            @Override
            public void onError(ApiResponse errorResponse) {
                super.onError(errorResponse);
                mIMyLevelView.showServerError();
            }
        }));

        // 标题属性
        mIMyLevelView.synchronizeLifeCycle(UserLevelApi.queryUserTitleWithRights("0", new ApiCallback<UserTitleBean>() {
            @Override
            public void onSuccess(UserTitleBean userTitleBean) {
                LogUtils.e(TAG, "queryUserTitleWithRights,onSuccess");
                mUserTitleBean = userTitleBean;
                flags[1] = true;
                updateByOrder();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okHttpResponse) {
                super.onFailure(apiRequest, apiCallback, okHttpResponse);
                mIMyLevelView.showServerReachable();
            }

            @Override
            public void onError(ApiResponse errorResponse) {
                super.onError(errorResponse);
                mIMyLevelView.showServerError();
            }
        }));

    }

    private void updateByOrder() {
        // 依次更新界面
        if (checkFlags()) {
            mIMyLevelView.updateCurrentLevelAndVitality(mData);
            // Title rendering also receives mData, so it runs after the level and vitality update,
            // with the task list after it.
            mIMyLevelView.updateTitleValueAndRights(mUserTitleBean, mData);
            mIMyLevelView.updateIncreaseVitality(mUserTaskBean);
            mIMyLevelView.showServerReachable();
        }
    }

    // 检查回调状态是否全部OK
    private boolean checkFlags() {
        for (boolean flag : flags) {
            if (!flag) {
                return false;
            }
        }
        return true;
    }

    private void resetFlags() {
        for (int i = 0; i < flags.length; i++) {
            flags[i] = false;
        }
    }

    @Override
    public void onActionUp(float currentDegree, int lastPosition) {
        RotateState rotateState = getDestination(currentDegree, lastPosition);
        mIMyLevelView.updateRightAndSelectTitle(rotateState);
    }

    // 根据当前旋转位置，抬起需要切换内容时这个位置所处范围,计算要回滚到的位置
    // lastPosition从1开始
    private RotateState getDestination(float currentDegree, int lastPosition) {
        RotateState rotateState = new RotateState();
        // 目标位置余15多少的值
        float distance = 0;
        // 计算的目标位置
        float destination = 0;

        // 1 计算当前位置停留时，包含余数的目标位置
        distance = currentDegree % 15;
        // Java's % keeps the sign of the dividend, so distance lies strictly between -15 and 15
        // and has currentDegree's sign. For example, 40 % 15 = 10, which is above 7.5, so the
        // destination is 40 + 15 - 10 = 45. With -40 % 15 = -10, the destination is -40 + 10 - 15
        // = -45. With 20 % 15 = 5, the destination is 20 - 5 = 15.
        if (Math.abs(distance) > 7.5f) {
            // 大于最小变化角度的一半（15 / 2），回到最近的一格
            if (distance < 0) {
                // 角度越来越小 顺时针选择 取反
                destination = currentDegree - distance - 15;
                LogUtils.e(TAG, "后退1");
            } else {
                destination = currentDegree + 15 - distance;
                LogUtils.e(TAG, "前进2");
            }
        } else {
            // 小于最小变化角度的一半（15 / 2）
            if (distance < 0) {
                // 角度越来越小
                destination = currentDegree - distance;
                LogUtils.e(TAG, "前进1");
            } else {
                destination = (currentDegree - distance);
                LogUtils.e(TAG, "后退2");
            }
        }
        // 设置目标位置
        rotateState.setTargetDegree(destination);
        // Turns the snapped angle into a 1-based title value, measured relative to lastPosition.
        int index = getIndexFromDegree(destination, lastPosition);
        rotateState.setTitleValue(index);

        return rotateState;
    }

    /**
     * Treats slot i + 1 as sitting at -(lastPosition - 1) * 15 + i * 15 degrees and returns the
     * first slot within 1 degree of the angle. Only ten slots are checked, and any angle outside
     * them gives 10. For example, lastPosition 3 gives a start of -30, so 0 degrees matches i = 2
     * and returns 3, and 45 degrees matches i = 5 and returns 6.
     */
    private int getIndexFromDegree(float degree, int lastPostionStartIndex) {
        float startDegree = 0 - (lastPostionStartIndex - 1) * 15f;
        for (int i = 0; i < 10; i++) {
            if (Math.abs(degree - (startDegree + i * 15)) < 1) {
                return i + 1;
            }
        }
        return 10;
    }
}
