/*
 * Pairs a device user with an edit state. OldScaleProtocol unpacks both when it receives command
 * state 0x05 and encodes them into one frame.
 */
package com.belnolix.devicelib.scale.useredit;

import com.belnolix.devicelib.scale.model.UserInfo2;

/**
 * 编辑设备用户列表数据封装
 */
public class UserEditData {
    /** 用户信息 */
    private UserInfo2 userInfo;
    /** 用户编辑类型 */
    private int editState;

    public UserEditData(UserInfo2 userInfo, int editState) {
        this.userInfo = userInfo;
        this.editState = editState;
    }

    public UserInfo2 getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo2 userInfo) {
        this.userInfo = userInfo;
    }

    public int getEditState() {
        return editState;
    }

    public void setEditState(int editState) {
        this.editState = editState;
    }

}
