package com.renmera.sns.api;

import android.text.TextUtils;

import com.common.business.api.RpcApiInfo;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sns.bean.GoodsCateData;
import com.renmera.sns.bean.GoodsResponse;

import java.util.HashMap;

import okhttp3.Call;

/**
 * The goods a post can recommend (coach, course, camp, market, store), from the feed goods service
 * that the older related-goods search also asks: the user's own related goods of a type, a search
 * by keyword, a search inside a course or camp category, and the categories by name.
 */
public class GoodsApi {
    private static final String GOODS_SERVICE = "com.lanvivia.next.service.FeedGoodsAppService";

    private static HashMap<String, Object> page(int currentPage, int pageSize) {
        HashMap<String, Object> pageData = new HashMap<>();
        pageData.put("currentPage", currentPage);
        pageData.put("pageSize", pageSize);
        return pageData;
    }

    private static Call post(String method, HashMap<String, Object> requestData, int currentPage, int pageSize, ApiCallback<?> callback) {
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("page", page(currentPage, pageSize));
        requestParams.put("requestData", requestData);
        return ApiFactory.getInstance().post(new RpcApiInfo(GOODS_SERVICE, method, "v2"), requestParams, callback);
    }

    /**
     * 关联商品：the user's own goods of the type (coaches of the user, courses lately taken ...)
     */
    public static Call getRelatedGoods(String goodsType, int currentPage, int pageSize, ApiCallback<GoodsResponse> callback) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("goodsType", goodsType);
        return post("getRelatedGoods", data, currentPage, pageSize, callback);
    }

    /**
     * 搜索商品：goods of the type whose name holds the keyword
     */
    public static Call queryGoods(String goodsType, String keyword, int currentPage, int pageSize, ApiCallback<GoodsResponse> callback) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("goodsType", goodsType);
        data.put("keyword", keyword);
        return post("queryGoods", data, currentPage, pageSize, callback);
    }

    /**
     * 搜索团课/训练营：goods of the picked category whose coach's name holds the keyword
     */
    public static Call queryRelatedGoods(String goodsType, String keyword, String itemCateId, int currentPage, int pageSize, ApiCallback<GoodsResponse> callback) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("goodsType", goodsType);
        data.put("keyword", keyword);
        data.put("itemCateId", itemCateId);
        return post("queryRelatedGoods", data, currentPage, pageSize, callback);
    }

    /**
     * 搜索课程/训练营的类目
     */
    public static Call searchItemCate(String goodsType, String keyword, int currentPage, int pageSize, ApiCallback<GoodsCateData> callback) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("goodsType", goodsType);
        if (!TextUtils.isEmpty(keyword)) {
            data.put("keyword", keyword);
        }
        return post("searchItemCate", data, currentPage, pageSize, callback);
    }
}
