/*
 * Wraps a single AuthorizedCoachBean fixed at construction; there is no setter, so the held
 * reference never changes, and a null argument is kept as is.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.commonui.utils.ListItem;

public class AuthorizedCoachEvent implements ListItem {

    private AuthorizedCoachBean authorizedCoachBean;

    public AuthorizedCoachBean getAuthorizedCoachBean() {
        return authorizedCoachBean;
    }

    public AuthorizedCoachEvent(final AuthorizedCoachBean authorizedCoachBean) {
        this.authorizedCoachBean = authorizedCoachBean;
    }
}
