/*
 * Declares a provider, discoverable through IProvider, that shows a dialog for a list of MedalBean
 * entries, either queued in a DialogQueue or shown directly.
 */
package com.renmera.business.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.common.business.dialog2.DialogQueue;
import com.renmera.business.bean.MedalBean;

import java.util.List;

public interface ExercisePlanService extends IProvider {


    /**
     * 带队列的弹窗
     */
    void showSportTabXZDialogWithQueue(Activity activity, DialogQueue queue, List<MedalBean> xz);

    /**
     * 不带队列的弹窗
     */
    void showSportTabXZDialog(Activity activity, List<MedalBean> xz);



}
