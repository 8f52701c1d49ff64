/*
 * Shows a titled list of goods cards in a dialog pinned to the bottom of the screen, full width
 * over a 0.6 dim. The constructor data is written to the Bundle in onSaveInstanceState and read
 * back in onCreate, so onCreateView can build the list after a restore. show() sets two private
 * DialogFragment flags by reflection and then adds itself with a state-loss-tolerant commit. The
 * lifecycle overrides at the end report each event to the Sensors fragment tracker.
 */
package com.renmera.sns.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.ledian.track.LeDianTracker
import com.renmera.res.R
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sns.adapter.PostMoreAdCardAdapter
import com.renmera.sns.bean.DocDetailBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * These are vars so that onCreate can replace them with restored values before onCreateView reads
 * them.
 */
open class PostMoreAdCardDialog(var detailBean: DocDetailBean.Data, var title: String?, var dataList: List<DocDetailBean.Goods>?) : androidx.fragment.app.DialogFragment() {
    /**
     * Holds the Activity passed to onAttach and is null until then; onCreateView uses it for the
     * layout manager.
     */
    var  activity: Activity? = null;

    // The framework rebuilds a restored dialog with this; onCreate then puts its data back.
    constructor() : this(DocDetailBean.Data(), null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // onSaveInstanceState always writes this key, so it is present here; a null would make
            // the cast to a non-null type throw.
            detailBean = savedInstanceState.getSerializable("detailBean") as DocDetailBean.Data
            title = savedInstanceState.getString("title")
            @Suppress("UNCHECKED_CAST")
            dataList = savedInstanceState.getSerializable("dataList") as List<DocDetailBean.Goods>?
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("detailBean", detailBean)
        outState.putString("title", title)
        // Copied into an ArrayList because putSerializable needs a Serializable value and a Kotlin
        // List is not typed as one; a null list is stored as null and comes back as null.
        outState.putSerializable("dataList", dataList?.let { ArrayList(it) })
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        this.activity = activity

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.commonui_dialog)
        val window = dialog.window!!
        window.setWindowAnimations(R.style.commonbns_anim_botton_in_out_dialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        // Clearing the decor padding lets the MATCH_PARENT width set below reach the screen edges.
        dialog?.window?.decorView?.setPadding(0,0,0,0)
        val params = dialog?.window?.attributes
        // 设置dialog背景色的透明度
        params?.dimAmount = 0.6f
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params?.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = params

        val view = inflater.inflate(R.layout.circle_dialog_post_more_ad_card, container)
        val titleTextView = view.findViewById<TextView>(R.id.tv_title)
        val closeImageView = view.findViewById<ImageView>(R.id.iv_type_0_close)
        // From here on, this local container shadows the container parameter.
        val container  = view.findViewById<RoundLinearLayout>(R.id.dialog_box)
        closeImageView.setOnClickListener { v ->
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            LeDianTracker.trackViewOnClick(v)
        }
        titleTextView.text = title
        container.radius = DensityUtils.dip2px(8)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rec_card_list)
        recyclerView.layoutManager =LinearLayoutManager(activity)
        recyclerView.addItemDecoration(object: RecyclerView.ItemDecoration(){
            override fun getItemOffsets(outRect: Rect, view: android.view.View, parent: RecyclerView,
                                        state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every row except the first gets a 12dp gap above it. Rows 0, 1 and 2 get tops of
                // 0, 12dp and 12dp. A view with no adapter position (-1) also gets 12dp.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = DensityUtils.dip2px(12)
                } else {
                    outRect.top = 0
                }
            }
        })
        // Passed to the adapter so that a card tap closes the dialog and reports the click the
        // same way the close button does.
        val createGroPosCallback = View.OnClickListener { v ->
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            LeDianTracker.trackViewOnClick(v)
        }
        recyclerView.adapter = PostMoreAdCardAdapter(detailBean, dataList, createGroPosCallback)
        return view
    }

    /**
     * Before committing, sets the same two private flags that the base show() sets: mDismissed to
     * false and mShownByMe to true. If either field is not found, the exception is printed and the
     * dialog is still added. commitAllowingStateLoss avoids the IllegalStateException a plain
     * commit throws after the host has saved its state.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val dismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissed.isAccessible = true
            dismissed.set(this, false)
            val shownByMe = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shownByMe.isAccessible = true
            shownByMe.set(this, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    /**
     * This override and the four that follow each call super first, then pass the same event to
     * FragmentTrackHelper.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
