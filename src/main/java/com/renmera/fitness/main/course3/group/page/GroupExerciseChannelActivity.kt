/*
 * Hosts one GroupExerciseChannelFragment in R.id.fragment_container and passes activity results to
 * whichever fragment holds that container. Two click handlers let the user close the screen or
 * open the search screen.
 */
package com.renmera.fitness.main.course3.group.page

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.common.business.base.BaseActivity
import com.renmera.fitness.R
import com.renmera.fitness.main.course3.SearchResultGroupOrSceneActivity
import com.renmera.fitness.main.course3.group.util.GroupLoggerUtil
import com.renmera.log.annotation.Logable
import com.renmera.sdk.common.utils.LogUtils

@Logable(id = "GroupClass")
class GroupExerciseChannelActivity : BaseActivity() {

    /**
     * Set only by addFragment on a fresh start, so after recreation from saved state it stays null
     * even though the restored fragment sits in the container.
     */
    private var mFragment: GroupExerciseChannelFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_exercise_channel)
        addFragment(savedInstanceState)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.e("GroupExerciseChannelActivity-jdoe", "onActivityResult = RESULT_OK")
        // Looks the fragment up by container id rather than using mFragment, so a fragment
        // restored after recreation still gets the result; it does nothing if the container is
        // empty.
        supportFragmentManager.findFragmentById(R.id.fragment_container)?.onActivityResult(requestCode, resultCode, data)
    }

    private fun addFragment(savedInstanceState: Bundle?) {
        // When saved state exists, the fragment manager restores the fragment itself; adding one
        // here as well would put a second copy in the container.
        if (savedInstanceState == null) {
            try {
                val beginTransaction = supportFragmentManager.beginTransaction()
                mFragment = GroupExerciseChannelFragment()
                val bundle = Bundle()
                bundle.putBoolean("showSearch", false)
                mFragment?.arguments = bundle
                beginTransaction.add(R.id.fragment_container, mFragment!!)
                // This commit does not throw if the activity's state has already been saved.
                beginTransaction.commitAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun back(view: View) {
        finish()
    }

    fun search(view: View) {
        GroupLoggerUtil.logTrack("GroupClassSearchClick")
        val intent = Intent(this, SearchResultGroupOrSceneActivity::class.java)
        // The search screen receives FROM = 1 as an extra.
        intent.putExtra("FROM", 1)
        startActivity(intent)
    }

    fun getFragment(): GroupExerciseChannelFragment? {
        return mFragment
    }

}
