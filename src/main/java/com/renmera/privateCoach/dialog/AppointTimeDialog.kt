/*
 * Shows a dialog that lists a coach's bookable periods for up to seven days, with an optional
 * booking button. onCreate sets the layout. A caller then passes the storage bean to initData.
 * initData has AppointTimeHelper turn each day's periods into lines keyed by date, and hands each
 * day's lines to one of seven TimeShowView slots in map order. showAppointBtn then either hides
 * the button or wires it to open the bean's URL through UrlRouter. initData looks up views in the
 * layout, so onCreate must have run first.
 */
package com.renmera.privateCoach.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.common.business.router.UrlRouter
import com.renmera.commonui.view.CustomTextView
import com.renmera.privateCoach.R
import com.renmera.privateCoach.base.BaseDialog
import com.renmera.privateCoach.bean.CoachDetailBean2
import com.renmera.privateCoach.view.TimeShowView

class AppointTimeDialog(context: Context) : BaseDialog(context, R.style.Coach_corner_dialog_style) {

    private var mContext: Context = context
    /**
     * The cast throws ClassCastException if the dialog is built from a context that is not an
     * Activity, such as the application context. The Activity is passed to the window setup and to
     * UrlRouter.
     */
    private var activity: Activity = context as Activity
    private var isFirstShow = true
    override fun show() {
        super.show()
        if (isFirstShow) {
            isFirstShow = false
        }

    }

    /**
     * Dialog.show() runs onCreate the first time the dialog is shown. The layout is set before
     * initView and initListener look up views; otherwise findViewById finds nothing and the !! in
     * initListener throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.coach_detail_view_appoint_time_all)
        initView()
        initListener()
        // Tapping outside the dialog dismisses it, as well as the close icon.
        this.setCanceledOnTouchOutside(true)
    }


    private fun initListener() {
        findViewById<ImageView>(R.id.iv_cdat_close)!!.setOnClickListener {
            dismiss()
        }
    }


    private fun initView() {
        DialogWindowUtils.setWindow(window, this, activity)
    }

    /**
     * A null bean returns at once and leaves the slots and the button as the layout defines them.
     * Days are taken in the map's insertion order, which follows freeTimes. Days after the seventh
     * are ignored, and with fewer than seven days the remaining slots are not filled.
     */
    fun initData(appointTimeBean: CoachDetailBean2.DataBean.AppointStorageBean?) {
        if (appointTimeBean == null) {
            return
        }
        val timeShowViewList = AppointTimeHelper.getTimeShowViewList(appointTimeBean)
        var poi = 0
        // Only the first seven days are shown; their titles (days 4 to 7) use the last five characters of the date key
        for ((key, value) in timeShowViewList) {
            poi++
            when (poi) {
                1 -> {
                    findViewById<TimeShowView>(R.id.tsv_cdat_1).initData(0f, 36f, 36, value)
                }
                2 -> {
                    findViewById<TimeShowView>(R.id.tsv_cdat_2).initData(0f, 36f, 36, value)

                }
                3 -> {
                    findViewById<TimeShowView>(R.id.tsv_cdat_3).initData(0f, 36f, 36, value)

                }
                4 -> {
                    try {
                        // A key shorter than five characters makes substring throw, and the empty
                        // catch keeps the title from the layout. A key "abcdefg" gives "cdefg".
                        // Slots 1 to 3 never get a title from the key.
                        findViewById<TextView>(R.id.tv_cdat_4_title).text = key.substring(key.length - 5, key.length)
                    } catch (exp: Exception) {
                    }
                    findViewById<TimeShowView>(R.id.tsv_cdat_4).initData(0f, 36f, 36, value)

                }
                5 -> {
                    try {
                        findViewById<TextView>(R.id.tv_cdat_5_title).text = key.substring(key.length - 5, key.length)
                    } catch (exp: Exception) {
                    }
                    findViewById<TimeShowView>(R.id.tsv_cdat_5).initData(0f, 36f, 36, value)

                }
                6 -> {
                    try {
                        findViewById<TextView>(R.id.tv_cdat_6_title).text = key.substring(key.length - 5, key.length)
                    } catch (exp: Exception) {
                    }
                    findViewById<TimeShowView>(R.id.tsv_cdat_6).initData(0f, 36f, 36, value)

                }
                7 -> {
                    try {
                        findViewById<TextView>(R.id.tv_cdat_7_title).text = key.substring(key.length - 5, key.length)
                    } catch (exp: Exception) {
                    }
                    findViewById<TimeShowView>(R.id.tsv_cdat_7).initData(0f, 36f, 36, value)
                }
            }
        }

        showAppointBtn(appointTimeBean)
    }

    /**
     * A null or empty button text hides the button. Otherwise the button shows that text, and a
     * click routes appointUrl through UrlRouter with the dialog's Activity. If the URL is null or
     * empty the click does nothing, and the dialog stays open in both cases.
     */
    private fun showAppointBtn(appointTimeBean: CoachDetailBean2.DataBean.AppointStorageBean) {
        if (appointTimeBean.appointButtonText.isNullOrEmpty()) {
            findViewById<CustomTextView>(R.id.dialog_appoint_tv)?.also {
                it.visibility = View.GONE
            }
        } else {
            findViewById<CustomTextView>(R.id.dialog_appoint_tv)?.also {
                it.visibility = View.VISIBLE
            }
            findViewById<CustomTextView>(R.id.dialog_appoint_tv)?.also {
                it.text = appointTimeBean.appointButtonText
            }
            findViewById<CustomTextView>(R.id.dialog_appoint_tv)?.also {
                it.setOnClickListener {
                    val urlRouter = appointTimeBean.appointUrl
                    if (!urlRouter.isNullOrEmpty()) {
                        UrlRouter(activity).router(appointTimeBean.appointUrl)
                    }
                }

            }
        }
    }

}
