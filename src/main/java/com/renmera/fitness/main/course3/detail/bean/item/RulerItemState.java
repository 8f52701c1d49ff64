/*
 * Carries what one rule row needs to render and respond: its title and its body text kept apart,
 * its position and layout flags, a click listener from the rule text delegate, and the rule
 * arguments bean. All values come in through the single constructor, and each one can be changed
 * later through its own setter.
 */
package com.renmera.fitness.main.course3.detail.bean.item;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.course3.detail.adapter.delegate.AppointRuleTextDelegate;
import com.renmera.fitness.model.bean.course.CourseRulerArgsBean;

/**
 * 一条规则
 */
public class RulerItemState implements ListItem {

    private String showTextTitle;
    private String showText;
    private int index;
    private boolean needShowMore;
    private boolean isLastOne;
    private AppointRuleTextDelegate.OnRuleClickListener listener;
    private CourseRulerArgsBean bean;
    /**
     * The false default is always overwritten, since the only constructor assigns this field.
     */
    private boolean isLoveFit = false;


    /**
     * @param showTextTitle 标题
     * @param showText      没有前部标题的展示内容
     * @param needShowMore  是否显示更多
     * @param isLastOne     最后一个item显示
     * @param listener      回调函数
     */
    public RulerItemState(String showTextTitle, String showText, int index, boolean needShowMore, boolean isLastOne, AppointRuleTextDelegate.OnRuleClickListener listener, CourseRulerArgsBean bean , boolean isLoveFit) {
        // Index, bean and isLoveFit are absent from the parameter notes above and are stored as
        // given. No argument is checked, so a null text, listener or bean passes straight through
        // to its getter.
        this.showTextTitle = showTextTitle;
        this.showText = showText;
        this.index = index;
        this.needShowMore = needShowMore;
        this.isLastOne = isLastOne;
        this.listener = listener;
        this.bean = bean;
        this.isLoveFit = isLoveFit;
    }


    public int getIndex() {
        return index;
    }

    /**
     * Nothing here keeps index in step with the row's actual position in a list; the value changes
     * only through this setter.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isNeedShowMore() {
        return needShowMore;
    }

    public void setNeedShowMore(boolean needShowMore) {
        this.needShowMore = needShowMore;
    }

    public boolean isLastOne() {
        return isLastOne;
    }

    /**
     * The setter drops the "is" prefix while the getter keeps it, following bean naming for a
     * boolean field called isLastOne.
     */
    public void setLastOne(boolean lastOne) {
        isLastOne = lastOne;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public AppointRuleTextDelegate.OnRuleClickListener getListener() {
        return listener;
    }

    public void setListener(AppointRuleTextDelegate.OnRuleClickListener listener) {
        this.listener = listener;
    }

    public String getShowTextTitle() {
        return showTextTitle;
    }

    public void setShowTextTitle(String showTextTitle) {
        this.showTextTitle = showTextTitle;
    }


    public CourseRulerArgsBean getBean() {
        return bean;
    }

    public void setBean(CourseRulerArgsBean bean) {
        this.bean = bean;
    }

    public boolean isLoveFit() {
        return isLoveFit;
    }

    public void setLoveFit(boolean loveFit) {
        isLoveFit = loveFit;
    }
}
