/*
 * Requests today's physical posture record and passes a successful response to the view's
 * refreshAll, as long as the view is still attached.
 */
package com.renmera.exerciseplan.feature.healthrecord.presenter;

import com.renmera.exerciseplan.api.ExercisePlanApi;
import com.renmera.exerciseplan.base.MvpPresenter;
import com.renmera.exerciseplan.bean.BaseQueryRequest;
import com.renmera.exerciseplan.bean.QueryPhysicalPostureBean;
import com.renmera.exerciseplan.feature.healthrecord.contract.PhysicalPostureContract;
import com.renmera.exerciseplan.util.ShareDateUtil;
import com.renmera.net.ApiCallback;

public class PhysicalPosturePresenter extends MvpPresenter<PhysicalPostureContract.PhysicalPostureView> implements PhysicalPostureContract.PhysicalPosturePresenter {

    @Override
    public void loadData() {
        BaseQueryRequest request = new BaseQueryRequest();
        request.setUserId("");
        BaseQueryRequest.RequestData requestData =new BaseQueryRequest.RequestData();
        // The date is always built from the current time, so this presenter cannot request another
        // day.
        requestData.setDay(ShareDateUtil.stampToDate(System.currentTimeMillis()+""));
        request.setRequestData(requestData);
        getView().pendCall(ExercisePlanApi.queryPhysicalPosture(request, new ApiCallback<QueryPhysicalPostureBean>() {
            // Only success is handled here, so after an error or failure this presenter does not
            // call refreshAll and the fragment keeps its placeholder rows.
            @Override
            public void onSuccess(QueryPhysicalPostureBean physicalPostureBean) {
                if(isViewAttached()){
                    getView().refreshAll(physicalPostureBean);
                }
            }
        }));
    }
}
