/*
 * Carries one AuthorizedCoachBean passed to the constructor; the field is private with only a
 * getter, so the reference stays exactly as given.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.commonui.utils.ListItem;

public class AuthorizedCoachNotifyEvent implements ListItem {
    private AuthorizedCoachBean authorizedCoachBean;

    public AuthorizedCoachBean getAuthorizedCoachBean() {
        return authorizedCoachBean;
    }

    public AuthorizedCoachNotifyEvent(AuthorizedCoachBean authorizedCoachBean) {
        this.authorizedCoachBean = authorizedCoachBean;
    }
}
