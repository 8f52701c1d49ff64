/*
 * Pairs a presenter that loads level data and handles the end of a dial rotation with a view that
 * shows level, vitality, titles, rights and tasks. The view extends LifeCycleView, so the
 * presenter can hand it each network call and report reachability or errors.
 */
package com.renmera.fitness.main.userlevel.mvp;

import com.renmera.business.bean.myaccount.UserExtInfoBean;
import com.renmera.fitness.main.userlevel.bean.UserTaskBean;
import com.renmera.fitness.main.userlevel.bean.UserTitleBean;
import com.renmera.fitness.main.userlevel.mvp.proxy.LifeCycleView;
import com.renmera.fitness.main.userlevel.rotate.RotateState;

public interface UserLevelContract {

    interface Presenter {
        void loadData();

        /**
         * lastPosition counts from 1, as the presenter's angle-to-index mapping expects.
         */
        void onActionUp(float rotateDegree, int lastPosition);
    }

    interface View extends LifeCycleView {
        // 更新活力值和level（当前标题）
        void updateCurrentLevelAndVitality(UserExtInfoBean.DataBean bean);

        // 更新标题和说明
        void updateTitleValueAndRights(UserTitleBean bean, UserExtInfoBean.DataBean userExtInfoBean);

        // 更新怎么增加活力值的值
        void updateIncreaseVitality(UserTaskBean bean);

        // 每次滑动完成，左右内容切换
        void updateRightAndSelectTitle(RotateState rotateState);
    }
}
