/*
 * Serializable holder of public fields for a user profile; sex is an int, while every other field
 * is a string.
 */
package com.common.business.bean;

import java.io.Serializable;

public class WXUserInfoBean implements Serializable {
    public String city;

    public String country;

    public String headimgurl;

    public int sex;

    public String language;

    public String nickname;

    public String openid;

    public String province;

    public String unionid;
}
