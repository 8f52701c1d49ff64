/*
 * String tags naming the shipping-address and gift list item types.
 */
package com.renmera.privateCoach.constants;

/** 该文件说明：
 * ItemType相关的参数 类别为string字符串
 */

public interface ItemTypeKeys {
    String ShippingAddr_Item = "shippingAddr_item";
    String Gift_Item = "gift_item";
}
