/*
 * Holds one static, shared, mutable list of recommended stores that any caller can read or change.
 */
package com.renmera.fitness.main.shop;

import com.renmera.fitness.main.shop.bean.ShopStoreInfo;

import java.util.LinkedList;
import java.util.List;

public class RecommendStores {

    public RecommendStores() {
    }

    public static List<ShopStoreInfo> recommendStoreBeanList = new LinkedList<>();
}
