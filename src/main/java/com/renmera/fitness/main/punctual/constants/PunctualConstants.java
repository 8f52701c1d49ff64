/*
 * Shared values for the check-in screens: animation durations, text sizes for the percent
 * displays, a dialog request code, and the UI strings used for labels, placeholders and error
 * toasts.
 */
package com.renmera.fitness.main.punctual.constants;

public interface PunctualConstants {

    public static final int circularAnimDuration = 500;
    public static final int idleAnimDuration = 1000;
    public static final int sportCardDialogCode = 200001;

    public static final String sportDate = "SportDate";
    public static final String Fake = "删除成功";
    /**
     * Fields without modifiers are still implicitly public static final, because they are declared
     * in an interface.
     */
    String target = "目标:";
    String SportCardListTitle = "打卡项目";
    String noContent = "暂无数据";
    String ka = "Kcal";
    int homePercentSize = 10;
    int homePercentNumSize = 28;
    int sportCardPercentSize = 30;
    int sportCardPercentNumSize = 45;
    public static final String onFailureContent = "网络异常,请检查您的网络";
    public static final String onErrorContent = "服务器异常";

}
