/*
 * Enumerates coupon template types. Each constant carries a numeric string code, a constant-style
 * desc, a Chinese label, a valueRule that every constant leaves empty, and a sort value for
 * display order. findByCode maps a code string back to its constant.
 */
package com.renmera.fitness.main.course3.detail.bean;

/**
 *  优惠券模板类型枚举类
 *
 *  状态设计：
 1.满钱减钱

 2.满数减钱

 3.满钱赠送

 4.满数赠送

 5.满钱打折

 6.满数打折
 */

public enum EnumCouponType {

    /**
     * Sort is 2 for the two money-cut types and the two discount types, and 1 for the two gift
     * types.
     */
    MONEY_CUTS_MONEY(                   "1",           "MONEY_CUTS_MONEY",             "满钱减钱",        "",     2   ),
    CLASS_CUTS_MONEY(                   "2",           "CLASS_CUTS_MONEY",             "满数减钱",        "",     2   ),
    MONEY_GIFT_CLASS(                   "3",           "MONEY_GIFT_CLASS",             "满钱赠送",        "",     1   ),
    CLASS_GIFT_CLASS(                   "4",           "CLASS_GIFT_CLASS",             "满数赠送",        "",     1   ),
    MONEY_SALE(                         "5",           "MONEY_SALE",                   "满钱打折",        "",     2   ),
    CLASS_SALE(                         "6",           "CLASS_SALE",                   "满数打折",        "",     2   ),
    ;

    private String code;
    private String desc;
    private String chineseDesc;
    private String valueRule;
    private int sort ;           //排序，展示顺序规则

    EnumCouponType(String code, String desc, String chineseDesc, String valueRule,  int sort) {
        this.code = code;
        this.desc = desc;
        this.chineseDesc = chineseDesc;
        this.valueRule = valueRule;
        this.sort = sort;
    }


    /**
     * Scans values() in declaration order and compares each constant's code with equals. An
     * unknown code returns null, and so does a null argument, because equals(null) is false.
     * Example: "3" returns MONEY_GIFT_CLASS, while "7" returns null.
     */
    public  static EnumCouponType findByCode(String code){
        for(EnumCouponType eect : EnumCouponType.values()){
            if(eect.getCode().equals(code)){
                return eect ;
            }
        }
        return null ;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getChineseDesc() {
        return chineseDesc;
    }

    public String getValueRule() {
        return valueRule;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Each enum constant is a single shared instance, so this changes that type's sort for every
     * reader in the process.
     */
    public void setSort(int sort) {
        this.sort = sort;
    }
}
