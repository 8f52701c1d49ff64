/*
 * Outcomes of a WeChat authorization flow, each with an int code and a Chinese message.
 * createWithCode turns a numeric code back into its constant.
 */
package com.common.business.bizenum;

public enum WXActionEnum {
    STATUS_NONE(-1, ""),
    ACTION_USER_CANCEL(1, "您取消了授权"),
    ACTION_AUTH_DENIED(2, "微信拒绝授权"),
    ACTION_OK(3, "微信授权成功"),
    ACTION_WX_LOGIN(4, "微信信息获取成功，发送登录消息"),
    ACTION_WX_BIND(5, "微信信息获取成功，发送绑定消息");


    private Integer mCode;
    private  String mDesc;

    private WXActionEnum() {
        this.mCode = 0;
    }

    private WXActionEnum(int code, String desc) {
        this.mCode = code;
        this.mDesc = desc;
    }

    /**
     * Unboxes mCode for the comparison, so 3 gives ACTION_OK. An unmatched code such as 0 or 9
     * falls back to STATUS_NONE, and -1 matches STATUS_NONE directly.
     */
    public static WXActionEnum createWithCode(int code) {
        WXActionEnum[] values = WXActionEnum.values();
        for (WXActionEnum item : values) {
            if (item.mCode == code) {
                return item;
            }
        }
        return STATUS_NONE;
    }

    public Integer getCode() {
        return mCode;
    }

    public String getDesc() {
        return mDesc;
    }
}
