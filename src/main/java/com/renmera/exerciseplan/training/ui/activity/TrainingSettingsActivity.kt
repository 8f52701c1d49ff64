/*
 * Shows a settings screen with a back button and one switch. The switch state is read from and
 * written back to shared preferences under IS_SHOW_TRAIN_BETWEEN_DIALOG, and is on when the key
 * has never been stored.
 */
package com.renmera.exerciseplan.training.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton
import android.widget.ImageView
import com.common.business.base.AbsActivity
import com.renmera.commonui.view.SwitchButton
import com.renmera.exerciseplan.R
import com.renmera.log.ThirdLog
import com.renmera.sdk.common.storage.PreferenceHelper

/**
 * 训练设置页面
 */
class TrainingSettingsActivity : AbsActivity() {

    override fun getContentViewId(): Int {
        return R.layout.exercise_activity_training_settings
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        showContentView()

        initView()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.settings_iv_back).setOnClickListener { finish() }

        // Defaults to true, so the switch starts on until the user first turns it off.
        var showTimeTip = PreferenceHelper.getInstance().getBoolean(IS_SHOW_TRAIN_BETWEEN_DIALOG, true)
        findViewById<SwitchButton>(R.id.tp_time_tip).setChecked(showTimeTip)

        findViewById<SwitchButton>(R.id.tp_time_tip)
            .setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                findViewById<SwitchButton>(R.id.tp_time_tip).setChecked(isChecked)
                // The same tracking event is sent on every change, whether the switch was turned
                // on or off.
                ThirdLog.logTrack("no_rest_free_training", null)
                // The stored value always mirrors the switch state after the change, so the next
                // visit shows what was last chosen.
                if (findViewById<SwitchButton>(R.id.tp_time_tip).isChecked()) {
                    PreferenceHelper.getInstance().setBoolean(IS_SHOW_TRAIN_BETWEEN_DIALOG, true)
                } else {
                    PreferenceHelper.getInstance().setBoolean(IS_SHOW_TRAIN_BETWEEN_DIALOG, false)
                }
            })
    }

    companion object {
        /**
         * Anything reading this setting must use the same key; renaming it would leave values
         * stored under the old key unread.
         */
        const val IS_SHOW_TRAIN_BETWEEN_DIALOG = "is_show_train_between_dialog"

        /**
         * Builds an explicit intent with no extras, because the screen takes its state from
         * preferences.
         */
        fun start(context: Context) {
            val intent = Intent()
            intent.setClass(context, TrainingSettingsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
