/*
 * Hosts a single CoachMonthlyChannelFragment under a top bar titled with the monthly coaching
 * label. onCreate inflates the layout, then initView looks up the views, setFragment adds the
 * fragment and init sets the title. init needs top_layout from initView, otherwise the
 * null-checked call skips setting the title.
 */
package com.renmera.privateCoach.activity

import android.os.Bundle
import android.widget.FrameLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.business.base.BaseActivity
import com.renmera.commonui.view.TopLayout
import com.renmera.privateCoach.R
import com.renmera.privateCoach.fragment.CoachMonthlyChannelFragment

@Route(path = "/coach/feelingmeEnter")
class FeelingMeChannelActivity : BaseActivity() {

    var fragment_container: FrameLayout? = null
    var args: Bundle? = null
    var top_layout: TopLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.coach_activity_feeling_me_channel)
        initView()
        setFragment()
        init()
    }

    fun initView() {
        top_layout = findViewById(R.id.top_layout)
        fragment_container = findViewById(R.id.fragment_container)
    }

    fun setFragment() {
        // Only when the container is empty: BaseActivity drops the saved fragments, so after
        // recreation the fragment is added again; a restored one would not be duplicated.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            try {
                supportFragmentManager.beginTransaction().let {
                    it.add(R.id.fragment_container, CoachMonthlyChannelFragment())
                    // commitAllowingStateLoss lets the add go through even after the activity
                    // state is saved, at the cost of that transaction not being kept on restore.
                    it.commitAllowingStateLoss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun init() {
        top_layout?.setTitle("私教包月")
    }

}
