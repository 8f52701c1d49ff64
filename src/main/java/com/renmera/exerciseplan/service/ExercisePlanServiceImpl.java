/*
 * Implements the exercise-plan service registered with ARouter at its route path, showing a medal
 * prize dialog for a non-empty medal list either through a dialog queue or directly.
 */
package com.renmera.exerciseplan.service;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Context;

import com.common.business.dialog2.DialogQueue;
import com.renmera.business.bean.MedalBean;
import com.renmera.business.provider.ExercisePlanService;
import com.renmera.exerciseplan.feature.sporttab.dialog.MedalPrizeDialog;

import java.util.List;

@Route(path = "/exerciseplan/service")
public class ExercisePlanServiceImpl implements ExercisePlanService {
    /**
     * Nothing to set up, so init is empty.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void showSportTabXZDialogWithQueue(Activity activity, DialogQueue queue, List<MedalBean> list) {
        // A null or empty list shows nothing; otherwise the dialog is added to the queue and the
        // queue is asked to show its next entry.
        if (list != null && list.size() > 0) {
            MedalPrizeDialog medalPrizeDialog = new MedalPrizeDialog(activity);
            medalPrizeDialog.setDatas(list);
            queue.add(medalPrizeDialog);
            queue.showNext();
        }
    }

    @Override
    public void showSportTabXZDialog(Activity activity, List<MedalBean> list) {
        // Same check as the queued variant, but the dialog is shown directly without a queue.
        if (list != null && list.size() > 0) {
            MedalPrizeDialog medalPrizeDialog = new MedalPrizeDialog(activity);
            medalPrizeDialog.setDatas(list);
            medalPrizeDialog.showSuspend();
        }
    }

}
