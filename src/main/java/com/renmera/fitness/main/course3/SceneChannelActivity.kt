/*
 * Hosts a single SceneChannelFragment and keeps the title bar above it in step with launch extras
 * and activity results. onCreate sets the layout, sets the title from the intent, and then adds
 * the fragment only on first creation, so a recreated activity keeps the restored one. Results
 * that reach the activity may change the title and are then passed on to whatever fragment is in
 * the container.
 */
package com.renmera.fitness.main.course3

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.common.business.base.BaseActivity
import com.renmera.fitness.R
import com.renmera.fitness.main.course3.helper.GroupCourseUtils
import com.renmera.log.LeoLog
import com.renmera.sdk.common.utils.LogUtils

class SceneChannelActivity : BaseActivity() {

    private var tvTitle: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scene_channel)
        setTitle()
        addFragment(savedInstanceState)
    }

    private fun setTitle() {
        tvTitle = findViewById(R.id.tv_title)

        var id: String? = null
        var theme: String? = null

        val bundle: Bundle? = intent?.extras
        if (null != bundle) {
            if (bundle.containsKey("id")) {
                id = bundle.getString("id")
            }

            if (bundle.containsKey("name")) {
                theme = bundle.getString("name")
            }
        }

        var themeId: Int? = null
        if (!TextUtils.isEmpty(id)) {
            // A non-numeric id such as "abc" leaves themeId null here.
            themeId = id!!.toIntOrNull()
        }

        // Title priority is a non-empty name extra, then a theme name looked up from a numeric id,
        // else an empty title; for example, id "12" with no name shows the name for theme 12.
        if (!TextUtils.isEmpty(theme)) {
            tvTitle?.text = theme
        } else {
            if (themeId != null) {
                tvTitle?.text = GroupCourseUtils.getThemeNameById(themeId)
            } else {
                tvTitle?.text = null
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.e("SceneChannelActivity-lihua", "onActivityResult = RESULT_OK")

        // Only a successful result with data changes the title, and a missing Style extra sets it
        // to null.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val theme = data.getStringExtra("Style")
            tvTitle?.text = theme
        }

        // The result goes to the hosted fragment whatever its code; nothing happens if the
        // container is empty.
        supportFragmentManager.findFragmentById(R.id.fragment_container)?.onActivityResult(requestCode, resultCode, data)
    }

    private fun addFragment(savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores the existing fragment, so adding again would
        // stack a second one.
        if (savedInstanceState == null) {
            try {
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                val fragment = SceneChannelFragment()
                val extras = intent?.extras
                extras?.putBoolean("showSearch", false)
                // The fragment gets the intent's extras with showSearch set to false; with no
                // extras, its arguments are null.
                fragment.arguments = extras
                fragmentTransaction.add(R.id.fragment_container, fragment)
                fragmentTransaction.commitAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    fun back(view: View) {
        finish()
    }

    fun search(view: View) {
        LeoLog.logElementClick("Search", SceneChannelFragment.LOG_PAGE_NAME)
        val intent = Intent(this, SearchResultGroupOrSceneActivity::class.java)
        // Only FROM = 2 is sent to the search screen; no query or theme is passed.
        intent.putExtra("FROM", 2)
        startActivity(intent)
    }

}
