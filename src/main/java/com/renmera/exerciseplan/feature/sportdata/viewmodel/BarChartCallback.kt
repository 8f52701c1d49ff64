/*
 * Sends the result of a bar-chart request to one of two LiveData fields on RunDetailDataViewModel.
 * The type given at construction picks the field. On error or failure it publishes a bean whose
 * first argument is -1 and whose other two are null, so observers of type 1 or 2 get a value on
 * every outcome. Any other type publishes nothing.
 */
package com.renmera.exerciseplan.feature.sportdata.viewmodel

import com.renmera.exerciseplan.feature.sportdata.model.bean.SportBarChartsBean
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import okhttp3.Request

// Type 1 feeds the single chart, type 2 the multi chart.
class BarChartCallback(private val type: Int, private val viewModel: RunDetailDataViewModel) : ApiCallback<SportBarChartsBean>() {

    /**
     * The response is passed through as is, so a null response reaches observers as null.
     */
    override fun onSuccess(response: SportBarChartsBean?) {
        when (type) {
            1 -> viewModel.mSportBarChartsBeanDLSingle.value = response
            2 -> viewModel.mSportBarChartsBeanDLMulti.value = response
        }
    }

    override fun onError(netModel: ApiResponse) {
        when (type) {
            // This uses setValue, so the callback must run on the main thread.
            1 -> viewModel.mSportBarChartsBeanDLSingle.value = SportBarChartsBean(-1, null, null)
            2 -> viewModel.mSportBarChartsBeanDLMulti.value = SportBarChartsBean(-1, null, null)
        }
    }

    override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
        when (type) {
            // Failure gets the same -1 fallback as error, so observers cannot tell the two apart.
            1 -> viewModel.mSportBarChartsBeanDLSingle.value = SportBarChartsBean(-1, null, null)
            2 -> viewModel.mSportBarChartsBeanDLMulti.value = SportBarChartsBean(-1, null, null)
        }
    }
}
