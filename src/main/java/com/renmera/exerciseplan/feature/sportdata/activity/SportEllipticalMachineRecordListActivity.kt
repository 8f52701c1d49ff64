/*
 * Shows the elliptical-machine records for one date in a list and lets single records be deleted.
 * afterCreate builds the view model, RecyclerView and adapter, then loads. onResume loads again,
 * so the first start queries twice. Each load asks SportRecordViewModel for the date's records
 * through a callback that fills the adapter. deleteItem removes a record by id, then reloads
 * through the same path.
 */
package com.renmera.exerciseplan.feature.sportdata.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.base.AbsActivity
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sportdata.adapter.EllipticalMachineListAdapter
import com.renmera.exerciseplan.feature.sportdata.model.bean.EllipticalRecordListBean
import com.renmera.exerciseplan.feature.sportdata.viewmodel.SportRecordViewModel

class SportEllipticalMachineRecordListActivity : AbsActivity() {
    private var mViewModel: SportRecordViewModel? = null
    private var ellipticalMachineEecordList: RecyclerView? = null
    private var ellipticalMachineListAdapter: EllipticalMachineListAdapter? = null
    var dateTime: String = ""

    override fun getContentViewId(): Int {
        return R.layout.exercise_sport_elliptical_machine_record_list
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        // initView must run before loadData, because loadData reaches the view model through a
        // safe call and would silently skip the query while it is still null.
        initView()
        loadData()
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    fun loadData() {
        // Without a "dateTime" extra the method returns before querying, so the list keeps
        // whatever it already showed.
        dateTime = intent.extras?.getString("dateTime") ?: return
        mViewModel?.queryEllipticalTrainer(dateTime, object : EllipticalRecordCallback {
            override fun load(bean: EllipticalRecordListBean?) {
                // A missing result or an empty list closes the screen. finish() does not end this
                // method, so setList and showContentView still run with the null or empty list.
                if (bean?.ellipticalMachine == null) {
                    finish()
                } else {
                    if (bean?.ellipticalMachine?.list?.size == 0) {
                        finish()
                    }
                }
                ellipticalMachineListAdapter?.setList(bean?.ellipticalMachine?.list)
                showContentView()
            }

        })
    }

    private fun initView() {
        mViewModel = ViewModelProvider(this).get(SportRecordViewModel::class.java)
        ellipticalMachineEecordList = findViewById(R.id.elliptical_machine_eecord_list)
        ellipticalMachineListAdapter = EllipticalMachineListAdapter(this)
        ellipticalMachineEecordList?.layoutManager = LinearLayoutManager(this)
        ellipticalMachineEecordList?.adapter = ellipticalMachineListAdapter
    }

    fun deleteItem(recordId: String) {
        // The delete result bean is ignored. Reloading refreshes the list, and if no records
        // remain, loadData's empty check closes the screen.
        mViewModel?.deleteEllipticalTrainer(recordId, object : EllipticalRecordCallback {
            override fun load(bean: EllipticalRecordListBean?) {
                loadData()
            }
        })
    }

    /**
     * The same callback carries both query results and delete completion, which keeps a single
     * reload path.
     */
    interface EllipticalRecordCallback {
        fun load(bean: EllipticalRecordListBean?)
    }
}
