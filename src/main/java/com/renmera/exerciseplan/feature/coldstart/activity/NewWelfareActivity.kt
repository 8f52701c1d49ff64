/*
 * Shows a welfare offer screen built from a response passed in the intent extras under "data",
 * listing its goods in a two-column grid. afterCreate must call parseBundle before initData and
 * initClick, because both read the fields that parseBundle fills. When no response arrives, the
 * screen closes at once. Both buttons close the screen, and the receive button first routes to
 * skipUrl.
 */
package com.renmera.exerciseplan.feature.coldstart.activity

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.base.AbsActivity
import com.common.business.router.UrlRouter
import com.renmera.commonui.view.CustomTextView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.coldstart.activity.adapter.NewWelfareAdapter
import com.renmera.sdk.common.utils.DensityUtils

/**
 * Function: 新人福利页
 *
 */
class NewWelfareActivity : AbsActivity() {
    /**
     * Set by parseBundle. It is null when the extras lack "data", and initData then finishes the
     * activity.
     */
    var data: NewWelfareResponse? = null
    var skipUrl: String? = ""
    var goodsDtoList: List<NewWelfareResponse.GoodsDtoListBean>? = null

    override fun getContentViewId(): Int {
        return R.layout.exercise_activity_newwelfare
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        parseBundle()
        initData()
        initClick()
    }

    private fun initData() {
        if (data != null) {
            // The adapter gets a mutable copy of the goods list from the response.
            val adapter = NewWelfareAdapter(data?.data?.goodsDtoList?.toMutableList<NewWelfareResponse.GoodsDtoListBean?>())
            val rv: RecyclerView = findViewById(R.id.rv)
            rv.layoutManager = GridLayoutManager(this, 2)
            rv.adapter = adapter
            adapter.notifyDataSetChanged()
            var noReceiveTV: CustomTextView = findViewById(R.id.tv_no_receive)
            val layoutParams = noReceiveTV.layoutParams as? ConstraintLayout.LayoutParams
            // The margin is an integer fraction of the display height. For example, a display 2200
            // px tall gives a margin of 200 px.
            layoutParams?.bottomMargin = DensityUtils.getDisplayHeight() / 11
            noReceiveTV.layoutParams = layoutParams

            showContentView()
        } else {
            finish()
        }
    }

    private fun initClick() {
        findViewById<CustomTextView>(R.id.tv_no_receive).setOnClickListener {
            finish()
        }

        findViewById<CustomTextView>(R.id.tv_to_receive).setOnClickListener {
            // Routing happens before finish(), so the target is opened from this activity before
            // it closes.
            UrlRouter(this).router(skipUrl)
            finish()
        }
    }

    private fun parseBundle() {
        // The safe call on getExtras() yields null when the intent has no extras.
        data = intent.getExtras()?.getSerializable("data") as NewWelfareResponse?
        skipUrl = data?.data?.skipUrl
        goodsDtoList = data?.data?.goodsDtoList
    }
}
