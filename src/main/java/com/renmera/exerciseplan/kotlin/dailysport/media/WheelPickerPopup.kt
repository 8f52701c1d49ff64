/*
 * Shows a bottom sheet with one wheel column inside a full-screen popup and reports the chosen row
 * through TimeSelectListener. showSelectPickView only adds a fixed title before calling
 * alertSingleWheelOption. That method inflates the layout, fills and preselects the wheel, wires
 * the buttons and the background touch, then slides the container in. Done dismisses and passes
 * the selected text and index; Cancel or a tap above the container only dismisses.
 */
package com.renmera.exerciseplan.kotlin.dailysport.media

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.renmera.business.R
import com.renmera.sdk.common.app.AppContextHolder
import com.lvfq.pickerview.lib.WheelView

object WheelPickerPopup {

    interface TimeSelectListener {
        fun selectTime(time:String, index: Int)
    }

    fun showSelectPickView(context: Context, view: View, arrayList: ArrayList<String>, index: Int ,listener: TimeSelectListener) {
        alertSingleWheelOption(context,arrayList, index, "设置提醒时间", view, listener)
    }

    fun alertSingleWheelOption(
            context: Context,
            list: ArrayList<String>,
            index: Int ,
            title: String,
            at_view: View,
            click: TimeSelectListener) {
        // An empty list shows nothing and never calls the listener.
        if (list.isEmpty())
            return

        val popupWindow = PopupWindow()
        // Inflating with a null parent drops the root's layout params, so the popup's own size
        // settings below decide the size.
        val contentView = LayoutInflater.from(AppContextHolder.getApplicationContext()).inflate(R.layout.layout_bottom_wheel_option, null)
        contentView.findViewById<TextView>(R.id.tvSubmit).let {
            it.text = "完成"
            it.setTextColor(Color.parseColor("#FF9DBC"))
        }

        contentView.findViewById<TextView>(R.id.tvTitle).let { it.text = title }

        val wheelView = contentView.findViewById<WheelView>(R.id.wv_option)
        val container = contentView.findViewById<LinearLayout>(R.id.ll_container)
        wheelView.setAdapter(com.lvfq.pickerview.adapter.ArrayWheelAdapter(list))
        // index preselects a row; with cycling off the wheel stops at the first and last items.
        wheelView.setCurrentItem(index)
        wheelView.setCyclic(false)

        contentView.findViewById<View>(R.id.tvSubmit).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                run {
                    // Dismissing first starts the slide-out before the listener runs; item and
                    // index come from the same current position, so they always match.
                    popupWindow.dismiss()
                    click.selectTime(list[wheelView.currentItem], wheelView.currentItem)
                }
            }
        })

        contentView.findViewById<View>(R.id.tvCancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                popupWindow.dismiss()
            }
        })

        contentView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // The container's top marks where the sheet begins, so a release above it counts
                // as a tap on the empty area.
                val height = v.findViewById<View>(R.id.ll_container).top
                val y = event.y.toInt()
                if (event.action == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss()
                    }
                }
                // Returning true consumes every touch on the background area, including those
                // inside the sheet that no child handles.
                return true
            }
        })

        popupWindow.contentView = contentView
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        // Full-screen size makes the area above the sheet part of the popup, which the touch
        // listener relies on.
        popupWindow.width = FrameLayout.LayoutParams.MATCH_PARENT
        popupWindow.height = FrameLayout.LayoutParams.MATCH_PARENT
        val animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom)
        container.startAnimation(animation)
        popupWindow.showAtLocation(at_view, Gravity.BOTTOM, 0, 0)

        popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                val animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom)
                container.startAnimation(animation)
            }
        })
    }

}
