/*
 * Wraps one account record so it can be handed to the list adapter as an item of its own.
 */
package com.renmera.personal.feature.self.bean;

import com.renmera.commonui.utils.ListItem;

/**
 * 自定义的bean类 便于recyclerview做数据分发
 */

public class AccountBean implements ListItem {

    private SelfSportAccountBean accountBean;

    public SelfSportAccountBean getAccountBean() {
        return accountBean;
    }

    public void setAccountBean(SelfSportAccountBean accountBean) {
        this.accountBean = accountBean;
    }
}
