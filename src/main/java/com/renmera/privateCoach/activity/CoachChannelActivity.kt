/*
 * Hosts the coach channel screen. onCreate sets the layout, wires the back and search buttons,
 * then adds a CoachChannelFragment to the container. The fragment receives showSearch false plus
 * any storeId, storeName and storeImageUrl extras from the launching intent, and the activity
 * keeps it in mFragment. The search button opens CoachSearchActivity with the fragment's
 * storeAreaId, falling back to "0", and plays the coach_in animation.
 */
package com.renmera.privateCoach.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentTransaction
import com.common.business.base.BaseActivity
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.log.annotation.Logable
import com.renmera.privateCoach.R
import com.renmera.sdk.common.utils.LogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * @Desc 私教频道页面
 */
@Logable(arg = "storeAreaId", id = "PrivateTrainer")
@Route(path = "/privateCoach/privateCoachEnter")
class CoachChannelActivity : BaseActivity() {

    /**
     * Set by addFragment and read only by gotoSearchActivity. It can stay null if the add throws
     * before assignment or a restored fragment has another type, so reads must be null-safe.
     */
    private var mFragment: CoachChannelFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.coach_activity_coach_channel)
        // Buttons are wired before the fragment exists; this is fine because the search handler
        // reads mFragment only when clicked.
        initView()
        addFragment()
    }

    private fun initView() {
        val mIvBack: ImageView = findViewById(R.id.iv_back)
        // Both handlers report the click to Tracker before the action and to
        // SensorsDataAutoTrackHelper after it.
        mIvBack.setOnClickListener { v: View? ->
            com.bytedance.applog.tracker.Tracker.onClick(v)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        val mIvSearch: ImageView = findViewById(R.id.iv_search)
        mIvSearch.setOnClickListener { v: View? ->
            com.bytedance.applog.tracker.Tracker.onClick(v)
            LeoLog.logElementClick("Search", "PrivateTrainer")
            gotoSearchActivity()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    private fun gotoSearchActivity() {
        ThirdLog.logTrack("PtListSearchClick")
        val intent: Intent = Intent(this, CoachSearchActivity::class.java)
        // With no fragment the value stays "0", and a null storeAreaId from the fragment also
        // becomes "0", so the extra is never null.
        var storeAreaId: String? = "0"
        mFragment?.let {
            storeAreaId = it.storeAreaId ?: "0"
        }
        intent.putExtra("storeAreaId", storeAreaId)
        startActivity(intent)
        // Exit animation 0 leaves this activity without one while the search screen enters with
        // coach_in.
        overridePendingTransition(R.anim.coach_in, 0)
    }

    private fun addFragment() {
        // The fragment is created unless one is already in the container. BaseActivity drops the
        // saved fragments, so after recreation a new one is created too; a restored one is taken
        // as mFragment.
        val existing = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (existing == null) {
            try {
                val mTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
                val fragment = CoachChannelFragment()
                val mBundle: Bundle = Bundle()
                mBundle.putBoolean("showSearch", false)

                // Only keys present in the extras are copied, so absent keys stay absent in the
                // arguments rather than stored as null. With no extras at all, the fragment gets
                // only showSearch.
                intent?.extras?.let {
                    if (it.containsKey("storeId")) {
                        val storeId: String? = it.getString("storeId")
                        mBundle.putString("storeId", it.getString("storeId"))
                        LogUtils.e("CoachChannelActivity-zhangsan", "storeId = " + storeId)
                    }
                    if (it.containsKey("storeName")) {
                        val storeName = it.getString("storeName")
                        mBundle.putString("storeName", it.getString("storeName"))
                        LogUtils.e("CoachChannelActivity-zhangsan", "storeName = " + storeName)
                    }
                    if (it.containsKey("storeImageUrl")) {
                        val storeImageUrl = it.getString("storeImageUrl")
                        mBundle.putString("storeImageUrl", it.getString("storeImageUrl"))
                        LogUtils.e("CoachChannelActivity-zhangsan", "storeImageUrl = " + storeImageUrl)
                    }
                }

                fragment.arguments = mBundle
                // Assigned before commit, so mFragment is set even if the transaction then throws.
                mFragment = fragment

                mTransaction.add(R.id.fragment_container, fragment)
                // Lets the add go through after state has been saved instead of throwing, though
                // such an add is not kept in the saved state.
                mTransaction.commitAllowingStateLoss()
            } catch (e: Exception) {
                // Any failure is only printed, which can leave the container empty.
                e.printStackTrace()
            }
        } else {
            // A restored fragment of another type makes the safe cast yield null, and search then
            // sends "0".
            mFragment = existing as? CoachChannelFragment
        }

    }
}
