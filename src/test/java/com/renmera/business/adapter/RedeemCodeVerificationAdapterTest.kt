package com.renmera.business.adapter

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.business.R
import com.renmera.business.bean.AvailableUserRedeemResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Redeem codes: a tap selects a usable one; an unusable one (bizStatus 1) shows why and can't be chosen. */
@RunWith(RobolectricTestRunner::class)
class RedeemCodeVerificationAdapterTest {

    private fun code(name: String, bizStatus: Int?, reason: String?) = AvailableUserRedeemResult.Data(
        null, null, null, null, null, name, null, null, null, null, bizStatus, null, reason, null, null
    )

    @Test
    fun onlyUsableCodesCanBeSelected() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = RedeemCodeVerificationAdapter(
            mutableListOf(code("月卡", null, null), code("周卡", 1, "仅限新用户"), code("次卡", 0, null))
        )
        val rv = RecyclerView(activity)
        rv.layoutManager = LinearLayoutManager(activity)
        rv.adapter = adapter
        activity.setContentView(rv, ViewGroup.LayoutParams(480, 1600))
        shadowOf(Looper.getMainLooper()).idle()

        val unusable = rv.getChildAt(1)
        assertEquals(View.VISIBLE, unusable.findViewById<View>(R.id.border_unusable_reason).visibility)
        assertEquals("仅限新用户", unusable.findViewById<TextView>(R.id.tv_unusable_reason).text.toString())
        assertEquals(View.INVISIBLE, unusable.findViewById<View>(R.id.iv_check_box).visibility)

        unusable.performClick()
        assertEquals(0, adapter.selectedPosition)
        rv.getChildAt(2).performClick()
        assertEquals(2, adapter.selectedPosition)
    }
}
