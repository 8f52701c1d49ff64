/*
 * Tracks whether the newbie guide should show, using a persisted boolean. Its default of true
 * means the guide shows until guideEndThenQueryMainDialogs writes false. Each method updates the
 * caller's MainDialogState in place and republishes that same instance through
 * MutableLiveData.setValue, which LiveData requires to run on the main thread.
 */
package com.renmera.fitness.main.home4.newbie;

import androidx.lifecycle.MutableLiveData;

import com.renmera.sdk.common.storage.SharedPreferencesManager;

/**
 * 新手引导
 */
public class NewbieGuideUtils {
    /**
     * Changing this key makes every user see the guide again, since an unset key reads as true.
     */
    private static final String NEWBIE_GUIDE = "NEWBIE_GUIDE_42";

    /**
     * 当前是否需要新手引导
     */
    public static boolean needShowNewbieGuide() {
        return SharedPreferencesManager.getInstance().getBoolean(NEWBIE_GUIDE, true);
    }


    /**
     * 设置新手引导不显示，并开始查询主界面弹窗方法
     */
    public static void guideEndThenQueryMainDialogs(MutableLiveData<MainDialogState> mainDialogStateMutableLiveData, MainDialogState mainDialogState) {
        SharedPreferencesManager.getInstance().setBoolean(NEWBIE_GUIDE, false);
        mainDialogState.needNewbieGuide = false;
        mainDialogState.endNewbieGuide = true;
        mainDialogStateMutableLiveData.setValue(mainDialogState);
    }

    /**
     * 显示新手指导
     */
    public static void showGuide(MutableLiveData<MainDialogState> mainDialogStateMutableLiveData, MainDialogState mainDialogState) {
        mainDialogState.needNewbieGuide = needShowNewbieGuide();
        mainDialogStateMutableLiveData.setValue(mainDialogState);
    }

    /**
     * 没有新手指导，开始给主界面弹窗
     */
    public static void noGuideAndQueryMainDialogs(MutableLiveData<MainDialogState> mainDialogStateMutableLiveData, MainDialogState mainDialogState) {
        mainDialogState.needNewbieGuide = false;
        mainDialogStateMutableLiveData.setValue(mainDialogState);
    }


}
