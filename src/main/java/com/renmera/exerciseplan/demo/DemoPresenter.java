/*
 * Presenter that asks BusinessApi for the open-city list and passes the result to the view two
 * seconds after a successful reply. The request handle is given to the view through pendCall. Only
 * the success path is handled here.
 */
package com.renmera.exerciseplan.demo;

import android.os.Handler;

import com.common.business.api.BusinessApi;
import com.common.business.bean.location.CityResult;
import com.renmera.exerciseplan.base.MvpPresenter;
import com.renmera.exerciseplan.demo.contract.DemoContract;
import com.renmera.net.ApiCallback;

public class DemoPresenter extends MvpPresenter<DemoContract.DemoView> implements DemoContract.DemoPresenterContract {
    @Override
    public void loadData() {
        getProxyView().pendCall(BusinessApi.getOpenCity(new ApiCallback<CityResult>() {
            @Override
            public void onSuccess(final CityResult cityResult) {
                // 延迟2秒后再刷新界面
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view is fetched again when the delay ends rather than captured when
                        // the request was made.
                        getProxyView().updateText(cityResult);
                    }
                },2000);
            }
        }));
    }
}
