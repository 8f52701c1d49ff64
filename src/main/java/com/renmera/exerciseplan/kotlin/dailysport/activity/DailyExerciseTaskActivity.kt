/*
 * Requests the home page data and, once it arrives, adds a DailySportTaskFragment to the content
 * container with that data in its arguments. If the response has no data, no fragment is added.
 */
package com.renmera.exerciseplan.kotlin.dailysport.activity

import android.os.Bundle
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.kotlin.dailysport.api.DailySportApi
import com.renmera.exerciseplan.kotlin.dailysport.bean.DailySportHomeResponse
import com.renmera.exerciseplan.kotlin.dailysport.constant.DataKeys
import com.renmera.exerciseplan.kotlin.dailysport.fragment.DailySportTaskFragment
import com.renmera.kotlin.dailysport.base.KtBaseActivity
import com.renmera.log.annotation.Logable
import com.renmera.net.ApiCallback

@Logable(id = "OneMinute")
class DailyExerciseTaskActivity : KtBaseActivity() {

    /**
     * This is set only by a successful response that carries data.
     */
    var responseData: DailySportHomeResponse.DataBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exercise_activity_daily_sport_task)
        loadData()
    }

    private fun loadData() {
        pend(DailySportApi.getHomePage(object : ApiCallback<DailySportHomeResponse>() {
            override fun onSuccess(response: DailySportHomeResponse) {
                response.data?.let {
                    this@DailyExerciseTaskActivity.responseData = it
                    initFragment()
                }
            }
        }))
    }



    private fun initFragment() {
        var transaction = supportFragmentManager.beginTransaction()
        val fragment = DailySportTaskFragment()
        responseData?.let {
            val bundle = Bundle()
            bundle.putSerializable(DataKeys.RESPONSE_DATA, it)
            fragment.arguments = bundle
        }
        transaction.add(R.id.content, fragment)
        // The response can arrive after the activity has saved its state, when a plain commit
        // would throw an IllegalStateException. Allowing state loss avoids that, but the added
        // fragment may then be missing after a restore.
        transaction.commitAllowingStateLoss()
    }



}
