/*
 * Loads the tab-bar data and one page of shops through StoreApi and passes each result or failure
 * to the SelectShopView. The two requests run independently and can finish in either order. Each
 * one is stored in a fixed slot of calls, so that destroy can cancel whichever is still pending.
 */
package com.lannera.selectshop.presenter;

import com.common.business.utils.CityUtils;
import com.lannera.selectshop.api.StoreApi;
import com.lannera.selectshop.bean.SelectShopFilter;
import com.lannera.selectshop.bean.SelectShopShopItemBean;
import com.lannera.selectshop.bean.SelectShopTabItemBean;
import com.lannera.selectshop.contract.SelectShopView;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;

import okhttp3.Call;
import okhttp3.Request;

public class SelectShopPresenter
{
    SelectShopView iview;
    /**
     * Slot 0 holds the tab request and slot 1 the list request. Starting a request again
     * overwrites its slot, so destroy cancels only the latest call in each slot.
     */
    protected Call[] calls;


    public SelectShopPresenter(SelectShopView view) {
        this.iview = view;
        calls = new Call[2];
    }

    /**
     * 获取所有tab数据和第一页门店列表数据
     */
    public void getAllData(SelectShopFilter selectShopFilter, String fromType)
    {
        // City id and name come from CityUtils, not from the filter. The + "" turns each into a
        // String, and a null value becomes the text "null".
        getAllTypes(CityUtils.getCityId() + "", CityUtils.getCityName() + "", fromType);
        // Always asks for page "1", so this is the full first load; any other page has to go
        // through getAllShopList.
        getAllShopList(selectShopFilter, "1");
    }

    /**
     * 获取所有tabitem数据
     */
    public void getAllTypes(String cityId, String name, String fromType)
    {
        //查询门店tab数据
        calls[0] = StoreApi.storeTab(cityId, null, name, fromType, new ApiCallback<SelectShopTabItemBean>() {
            @Override
            public void onSuccess(SelectShopTabItemBean result) {
                iview.showAllItemData(result);
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                iview.showError();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback,
                                  Request response) {
                super.onFailure(request, callback, response);
                iview.showError();
            }
        });
    }

    /**
     * 获取所有列表数据
     */
    public void getAllShopList(SelectShopFilter filter, String page)
    {
        //查询门店列表数据
        calls[1] = StoreApi.storeList(filter, page, new ApiCallback<SelectShopShopItemBean>() {
            @Override
            public void onSuccess(SelectShopShopItemBean result) {
                iview.showAllShopData(result);
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                iview.showError();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback,
                                  Request response) {
                super.onFailure(request, callback, response);
                iview.showError();
            }
        });
    }

    public void destroy() {
        // The null checks cover slots that were never filled, for example when destroy runs before
        // any request. The array is not cleared afterwards.
        if (calls != null && calls.length != 0) {
            for (Call call : calls) {
                if (call != null) {
                    call.cancel();
                }
            }
        }
    }


}
