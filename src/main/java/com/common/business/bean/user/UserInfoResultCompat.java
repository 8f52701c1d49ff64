/*
 * Same shape as UserInfoResult, except that its data field holds a UserInfoBeanCompat.
 */
package com.common.business.bean.user;

import com.common.business.bean.UserInfoBeanCompat;
import com.renmera.net.model.CommonBean;

public class UserInfoResultCompat extends CommonBean{
  UserInfoBeanCompat data;

  public UserInfoBeanCompat getData() {
    return data;
  }

  public void setData(UserInfoBeanCompat data) {
    this.data = data;
  }
}
