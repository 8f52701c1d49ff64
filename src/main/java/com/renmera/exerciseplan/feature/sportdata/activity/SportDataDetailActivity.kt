/*
 * Hosts three exercise-data pages in a swipeable pager, with a tab strip labelled from a parallel
 * title list. On creation it starts the view model's total-record fetch, builds the three pages
 * and picks the first page to show from intent extras. The run page also receives the current year
 * and month. The nested adapter serves the pre-built fragments and titles by position.
 */
package com.renmera.exerciseplan.feature.sportdata.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.common.business.base.BaseActivity
import com.renmera.commonui.view.ViewPagerFixed
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sportdata.fragment.GroupCourseDataDetailFragment
import com.renmera.exerciseplan.feature.sportdata.fragment.PrivateCoachDataDetailFragment
import com.renmera.exerciseplan.feature.sportdata.fragment.RunDetailDataFragment
import com.renmera.exerciseplan.feature.sportdata.viewmodel.SportDataDetailViewModel
import com.renmera.ledian.track.LeDianTracker
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.Calendar

/**
 * 运动数据汇总界面
 */
@Route(path = "/exerciseplan/sportDataDetail")
class SportDataDetailActivity : BaseActivity() {

    /**
     * Parallel to fragments: the title at index i labels the fragment at index i. Both lists are
     * cleared and refilled in initViewPage.
     */
    private val titles = ArrayList<String>()
    private var fragments = ArrayList<Fragment>()
    private var mViewModel: SportDataDetailViewModel? = null

    override fun needWhiteStatusBar() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.sportdata.activity.SportDataDetailActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exercise_activity_sportdata_detail)
        initView()
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.sportdata.activity.SportDataDetailActivity", "onCreate", false)
    }

    override fun onRestart() {
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.sportdata.activity.SportDataDetailActivity", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.sportdata.activity.SportDataDetailActivity", "onRestart", false)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.sportdata.activity.SportDataDetailActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.sportdata.activity.SportDataDetailActivity", "onResume", false)
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.sportdata.activity.SportDataDetailActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.sportdata.activity.SportDataDetailActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.renmera.exerciseplan.feature.sportdata.activity.SportDataDetailActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    private fun initView() {

        // Scoped to this activity, so the fragments in the pager can obtain the same instance from
        // it.
        mViewModel = ViewModelProvider(this).get(
            (SportDataDetailViewModel::class.java))

        mViewModel?.getTotalExerciseRecord()

        findViewById<ImageView>(R.id.iv_share).visibility = View.GONE
        // The pager gets its adapter before the tab layout is linked to it, so the tabs can read
        // the page titles.
        initViewPage()
        initTabLayout()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)
        }
    }

    private fun initViewPage() {

        titles.clear()
        titles.add("私教")
        titles.add("团课")
        titles.add("跑步")

        fragments.clear()

        val bundle = intent.extras
        // The string extra "type" takes precedence over the int "sport_index". For example, type
        // "running" gives index 2, and an unknown type gives 0. With no extras, the first page is
        // shown.
        val sportIndex = when {
            bundle != null && bundle.containsKey("type") -> {
                val sport = bundle.getString("type", "coach")
                when (sport) {
                    "coach" -> {
                        0
                    }
                    "course" -> {
                        1
                    }
                    "running" -> {
                        2
                    }
                    else -> {
                        0
                    }
                }
            }

            bundle != null -> {
                bundle.getInt("sport_index", 0)
            }

            else -> {
                0
            }

        }

        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR).toString()
        // Calendar.MONTH is zero-based, so 1 is added. For example, March yields "3". Only the run
        // page receives these values.
        val month = (calendar.get(Calendar.MONTH) + 1).toString()
        val privateCoachDataDetailFragment = PrivateCoachDataDetailFragment.getInstance()
        val groupCourseDataDetailFragment = GroupCourseDataDetailFragment.getInstance()
        val runDetailDataFragment = RunDetailDataFragment.getInstance(month, year)

        fragments.add(privateCoachDataDetailFragment)
        fragments.add(groupCourseDataDetailFragment)
        fragments.add(runDetailDataFragment)


        val adapter = SportDataDetailFragmentAdapter(supportFragmentManager, fragments, titles)
        findViewById<ViewPagerFixed>(R.id.exercise_vp_content).adapter = adapter
        // The pager does not save or restore its own state.
        findViewById<ViewPagerFixed>(R.id.exercise_vp_content).isSaveEnabled = false

        // An index of 3 or more from "sport_index" leaves the pager on its first page.
        if (sportIndex < fragments.size) {
            findViewById<ViewPagerFixed>(R.id.exercise_vp_content).currentItem = sportIndex
        }

    }


    private fun initTabLayout() {

        findViewById<XTabLayout>(R.id.xl_top_area).setupWithViewPager(findViewById<ViewPagerFixed>(R.id.exercise_vp_content))
    }


    /**
     * Adapter that returns the given fragment instances instead of creating new ones. Only the
     * current page is moved to the resumed state. list and titles must have the same length,
     * because getPageTitle indexes titles with the pager's positions.
     */
    class SportDataDetailFragmentAdapter(
        fm: FragmentManager,
        /**
         *  用来传递过来的fragment集合
         */
        var list: List<Fragment>,

        /**
         *  每个fragment所对应的TabLayout集合
         */
        var titles: List<String>,
    ) :

        FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {


        override fun getItem(position: Int): Fragment {

            return list[position]

        }


        override fun getCount(): Int {

            return list.size
        }


        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }


    }
}
