/*
 * Fetches the daily sport home data and uses it to choose which fragment fills R.id.content. When
 * data.open is true it shows DailySportTaskFragment, otherwise NewbieFragment. In both cases the
 * whole data bean is passed as a serializable argument under DataKeys.RESPONSE_DATA.
 */
package com.renmera.exerciseplan.kotlin.dailysport.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.renmera.commonui.view.loading.LkLoadingView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.kotlin.dailysport.api.DailySportApi
import com.renmera.exerciseplan.kotlin.dailysport.bean.DailySportHomeResponse
import com.renmera.exerciseplan.kotlin.dailysport.constant.DataKeys
import com.renmera.exerciseplan.kotlin.dailysport.fragment.DailySportTaskFragment
import com.renmera.kotlin.dailysport.base.KtBaseActivity
import com.renmera.kotlin.dailysport.fragment.NewbieFragment
import com.renmera.log.annotation.Logable
import com.renmera.net.ApiCallback

/**
 *
 * 通用入口
 */
@Logable(id = "OneMinute")
class DailyExerciseEntryActivity : KtBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exercise_activity_dailysport)
        loadData()
    }
    private fun loadData() {
       pend(DailySportApi.getHomePage(object : ApiCallback<DailySportHomeResponse>(){
           override fun onSuccess(response: DailySportHomeResponse) {
               // The loading view is hidden only in onSuccess, before the response is checked.
               findViewById<LkLoadingView>(R.id.tv_loading).visibility = View.GONE
               initFragment(response)

           }
       }))
    }

    private fun initFragment(response: DailySportHomeResponse?) {
        // A null response or null data adds no fragment, so the container stays empty while the
        // loading view is already hidden.
        if (response != null && response.data != null) {
            val dataBean = response.data
            val fragmentTransaction = getSupportFragmentManager().beginTransaction()
            val fragment: Fragment

            if (dataBean.open) {
                fragment = DailySportTaskFragment()
            } else {
                fragment = NewbieFragment()
            }
            val bundle = Bundle()
            // The fragment reads the home data from this key rather than fetching it again.
            bundle.putSerializable(DataKeys.RESPONSE_DATA, dataBean)
            fragment.arguments = bundle
            // replace swaps out any fragment already in R.id.content, so only one of the two
            // fragments is shown at a time.
            fragmentTransaction.replace(R.id.content, fragment)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

}
