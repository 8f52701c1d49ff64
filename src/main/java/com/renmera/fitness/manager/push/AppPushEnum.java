/*
 * Maps push type codes such as "15" or "51" to enum constants, with NONE as the fallback for
 * unknown codes. Both lookups scan values() in declaration order and return the first match.
 */
package com.renmera.fitness.manager.push;

public enum AppPushEnum {
    /**
     * 暂无类型
     */
    NONE(""),

    /**
     * 加载补丁  15
     */
    LOAD_PATCH("15"),
    /**
     * 用户强制退出 17
     */
    USER_LOGOUT("17"),
    /**
     * 简单活动：32
     */
    SHOW_ACTIVE("32"),

    /**
     * 活动升级： 33
     */
    SHOW_LEVEL("33"),

    /**
     * 蓝牙套件->有发货 41
     */
    BLEKIT_RELEASE("41"),

    /**
     * 蓝牙套件->已配送 42
     */
    BLEKIT_DONE("42"),

    /**
     * 去通知 25
     */
    RUN("25"),

    /**
     * 融合支付 51
     */
    RONG("51"),

    /**查看二维码
     * 
     */
    GRAP_INFO("61"),

    /**
     * 乐币签到
     */
    LE_CORN("71"),

    /**
     * 注册有礼
     */
    REGISTER_CORN("72");

    /** 分组弹窗标识 **/
    int flag;

    public int getFlag() {
        return flag;
    }

    /**
     * The setters change the single shared constant, so a new value is seen by every later lookup.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    /** push type**/
    String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Every constant is built through this constructor, so its flag stays at the default 0 unless
     * setFlag changes it.
     */
    AppPushEnum(String type){
        this.type = type;

    }
    AppPushEnum(int flag){
        this.flag = flag;

    }

    public static AppPushEnum createWithCode(String type){
        for(AppPushEnum appPushEnum : AppPushEnum.values()){
            // A null or unmatched type falls through to NONE, and "" matches NONE itself because
            // NONE's type is empty.
            if(appPushEnum.type.equals(type)){
                return appPushEnum;
            }
        }
        return NONE;
    }
    /**
     * With all flags at 0, a call with 0 returns NONE, the first constant in values(). Any other
     * value also returns NONE unless setFlag has changed a constant first.
     */
    public static AppPushEnum createWithCode(int flag){
        for(AppPushEnum appPushEnum : AppPushEnum.values()){
            if(appPushEnum.flag == flag){
                return appPushEnum;
            }
        }
        return NONE;
    }

}
