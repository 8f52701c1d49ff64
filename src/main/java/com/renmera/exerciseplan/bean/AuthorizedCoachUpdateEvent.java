/*
 * Holds one AuthorizedCoachBean given at construction and exposes it read-only; a null argument is
 * stored and returned unchanged.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.commonui.utils.ListItem;

public class AuthorizedCoachUpdateEvent implements ListItem {
    private AuthorizedCoachBean authorizedCoachBean;

    public AuthorizedCoachBean getAuthorizedCoachBean() {
        return authorizedCoachBean;
    }

    public AuthorizedCoachUpdateEvent(AuthorizedCoachBean authorizedCoachBean) {
        this.authorizedCoachBean = authorizedCoachBean;
    }
}
