/*
 * Callback contract that hands one selected address list item to its listener.
 */
package com.renmera.privateCoach.utils;

import com.renmera.privateCoach.bean.CoachAddrBean;

public interface AddressCallback {
    public void callback(CoachAddrBean.DataBean.ListBean item);
}
