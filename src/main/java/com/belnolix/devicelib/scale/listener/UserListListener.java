package com.belnolix.devicelib.scale.listener;

import com.belnolix.devicelib.scale.model.UserInfo2;

import java.util.List;

/**
 *  用户数据相关回调
 */
public interface UserListListener {

    /**
     * 设备用户数据列表回调
     *
     * @param userList  设备用户数据
     */
    void onSucess(List<UserInfo2> userList);

    /**
     * 对当前设备添加用户成功获取到Id回调
     *
     * @param address  设备蓝牙Mac地址
     * @param userId  用户id
     */
    void onSuccessGetID(String address, int userId);
}
