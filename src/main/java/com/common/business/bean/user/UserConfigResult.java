/*
 * Model for user configuration options. A UserConfig wraps a UserConfigList, which holds five
 * lists of UserCommonConfig entries: sex, profession, income, married and education. All fields
 * are package-private, have plain accessors and stay null until set.
 */
package com.common.business.bean.user;

import com.renmera.net.model.CommonBean;

import java.util.List;

public class UserConfigResult extends CommonBean {

  UserConfig data;

  public UserConfig getData() {
    return data;
  }

  public void setData(UserConfig data) {
    this.data = data;
  }



  /**
   * This is a non-static inner class, so creating one directly in Java needs an enclosing
   * UserConfigResult, as in result.new UserConfig().
   */
  public class UserConfig {

    UserConfigList config_list;

    public UserConfigList getConfig_list() {
      return config_list;
    }

    public void setConfig_list(UserConfigList config_list) {
      this.config_list = config_list;
    }
  }
  /**
   * Also a non-static inner class tied to an outer UserConfigResult. Each list getter returns the
   * stored list itself, or null if none was set.
   */
  public class UserConfigList {
    List<UserCommonConfig> sex;
    List<UserCommonConfig> profession;
    List<UserCommonConfig> income;
    List<UserCommonConfig> married;
    List<UserCommonConfig> education;

    public List<UserCommonConfig> getSex() {
      return sex;
    }

    public void setSex(List<UserCommonConfig> sex) {
      this.sex = sex;
    }

    public List<UserCommonConfig> getProfession() {
      return profession;
    }

    public void setProfession(List<UserCommonConfig> profession) {
      this.profession = profession;
    }

    public List<UserCommonConfig> getIncome() {
      return income;
    }

    public void setIncome(List<UserCommonConfig> income) {
      this.income = income;
    }

    public List<UserCommonConfig> getMarried() {
      return married;
    }

    public void setMarried(List<UserCommonConfig> married) {
      this.married = married;
    }

    public List<UserCommonConfig> getEducation() {
      return education;
    }

    public void setEducation(List<UserCommonConfig> education) {
      this.education = education;
    }
  }
}
