/*
 * Lets the user pick one daily exercise scene from a list passed in the intent, and returns the
 * pick to the caller. parseBundle marks the current scene and hands the list to the option view.
 * The click handler then maps a tapped position back to that same list and finishes with the
 * chosen bean.
 */
package com.renmera.exerciseplan.kotlin.dailysport.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.common.business.base.BaseActivity
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.kotlin.dailysport.bean.DailySportOptionBean
import com.renmera.exerciseplan.kotlin.dailysport.view.DailySportOptionView2
import com.renmera.kotlin.dailysport.base.KtBaseActivity
import com.renmera.sdk.common.utils.LogUtils

class DailyExerciseSelectOptionActivity : KtBaseActivity() {

    private var list: List<DailySportOptionBean>? = null
    private var sceneId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exercise_daily_select_option)
        parseBundle()
        initClick()
    }

    private fun parseBundle() {
        // The cast assumes the "list" extra holds DailySportOptionBean items, as the settings
        // screen puts them in.
        this.list = intent.extras?.getSerializable("list") as List<DailySportOptionBean>
        sceneId = intent.extras?.getString("sceneId").toString()

        list?.let {
            if (!TextUtils.isEmpty(sceneId)) {
                it.forEachIndexed { index, dailySportOptionBean ->
                    if (sceneId == dailySportOptionBean.sceneId) {
                        // Flags are set on the beans themselves before setData, so the view shows
                        // the current scene as selected; if sceneIds repeat, every match is
                        // flagged.
                        it[index].isSelected = true
                    }
                }
            }
            findViewById<DailySportOptionView2>(R.id.opview).setData(it)
        }
    }

    private fun initClick() {
        findViewById<DailySportOptionView2>(R.id.opview).setItemClickListener { pos -> 
            LogUtils.d(BaseActivity.TAG,"选择的pos:"+pos)
            val intent=Intent()
            val bundle = Bundle()
            // pos indexes the same list given to the view in parseBundle. Result code 0 is the one
            // the settings screen's onActivityResult accepts.
            bundle.putSerializable("selectScene",list?.get(pos))
            intent.putExtras(bundle)
            setResult(0,intent)
            finish()
        }

    }

    override fun setTransBar(): Boolean {
        return false
    }
}
