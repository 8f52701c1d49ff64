/*
 * Pairs a user-status button entry with a flag telling whether it is the left one.
 */
package com.renmera.fitness.main.course3.detail.bean;

import com.renmera.fitness.model.bean.course.GroupDetailUserStatusResponse;

public class ButtonState {
    public GroupDetailUserStatusResponse.DataBean.UserActionBean.BtnArrayBean btnArrayBean;
    public boolean isLeftButton;
}
