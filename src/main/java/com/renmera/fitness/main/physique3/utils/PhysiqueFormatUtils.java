/*
 * Static helpers for the physique screens. One substitutes the "--" placeholder for empty text,
 * one builds and shows a confirmation dialog, and one converts a history detail bean into the
 * health summary bean.
 */
package com.renmera.fitness.main.physique3.utils;

import android.app.Activity;

import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.renmera.fitness.main.physique3.bean.PhysiqueHistoryDetailBean;
import com.renmera.fitness.main.physique3.bean.PhysiqueMainHealthyBean;
import com.renmera.sdk.common.utils.StringUtils;

public class PhysiqueFormatUtils {

    /**
     * Returns "--" when StringUtils.isEmpty reports the value empty, and otherwise returns the
     * value unchanged.
     */
    public static String getPercent(String tValue) {
        if (StringUtils.isEmpty(tValue)) {
            return "--";
        } else {
            return tValue;
        }
    }


    public static CommonDialog showConfirmDialog(final Activity context, final String title, final String content
            , final String confirmBt, final DialogConfirmListener confirmListener, final DialogCancelListener cancelListener){

        // The dialog is shown before its texts and listeners are set. It has a cancel button and
        // ignores touches outside it, and a null listener is simply not registered.
        CommonDialog dialog=new CommonDialog(context,0);
        dialog.show();
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setConfirmText(confirmBt);
        dialog.showCancelButton(true);

        if (cancelListener!=null){
            dialog.setCancleListener(cancelListener);
        }

        dialog.setCanceledOnTouchOutside(false);
        if (confirmListener!=null){
            dialog.setConfirmListener(confirmListener);
        }

        return dialog;
    }


    public static PhysiqueMainHealthyBean transBeanToHealthy(PhysiqueHistoryDetailBean historyDetailBean){
        if (historyDetailBean != null && historyDetailBean.getData() != null) {
            PhysiqueMainHealthyBean healthyBean = new PhysiqueMainHealthyBean();
            // Floats become text by concatenation, so a score of 85f gives "85.0", not "85".
            healthyBean.setHealthScore("" + historyDetailBean.getData().getHealthScore());
            healthyBean.setPhysicalAge("" + historyDetailBean.getData().getPhysicalAge());
            healthyBean.setPhysiqueDesc(historyDetailBean.getData().getPhysiqueDesc());
            healthyBean.setPhysiqueTitle(historyDetailBean.getData().getPhysiqueTitle());
            // The title list is passed by reference, and a null desc, title or list overwrites the
            // placeholder default.
            healthyBean.setPhysiqueTitleList(historyDetailBean.getData().getPhysiqueTitleList());
            return healthyBean;
        }
        // A null bean or null data gives a bean holding only the "--" placeholders and an empty
        // title list.
        return new PhysiqueMainHealthyBean();
    }
}
