/*
 * Pairs the demo view, which receives a CityResult and can hold pending calls, with the presenter
 * that loads it.
 */
package com.renmera.exerciseplan.demo.contract;

import com.common.business.bean.location.CityResult;
import com.renmera.exerciseplan.base.CallPending;

/**
 * demo协议
 */
public interface DemoContract  {

    interface DemoView extends CallPending {
        void updateText(CityResult cityResult);
    }


    interface DemoPresenterContract {
        void loadData();
    }

}
