/*
 * Mutable flags for the main-screen dialog sequence, which NewbieGuideUtils changes and
 * republishes through LiveData.
 */
package com.renmera.fitness.main.home4.newbie;

/**
 * 主界面弹窗状态
 */
public class MainDialogState {


    public boolean fullScreenAdDismiss = false;//全屏广告消失
    public boolean needNewbieGuide = false;//需要新手指导
    public boolean endNewbieGuide = false;//新手指导已结束
}
