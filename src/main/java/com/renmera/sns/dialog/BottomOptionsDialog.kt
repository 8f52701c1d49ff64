/*
 * Bottom-anchored, full-width dialog that lists text options in a RecyclerView, and each row fires
 * its own listener when tapped. Callers fill the options with setContent before show. Show then
 * binds a fresh adapter over the shared list, so options must be set before each display to take
 * effect.
 */
package com.renmera.sns.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.utils.onClick
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.circle.R
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sns.view.RecyclerViewDivider

class BottomOptionsDialog : Dialog {

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    var rv: RecyclerView? = null

    /**
     * Backing list handed directly to the adapter; setContent replaces its contents in place
     * rather than swapping the list.
     */
    var list = ArrayList<OptionItem>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.circle_dialog_bottom_option)
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setWindowAnimations(R.style.commonui_dialog)
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes?.gravity = Gravity.BOTTOM
        onWindowAttributesChanged(attributes)
        setCanceledOnTouchOutside(true)
    }

    class OptionItem {
        constructor(str: String?, optionClick: OptionClickListener?) : super() {
            this.optionClick = optionClick
            this.str = str
        }

        var str: String? = ""

        var optionClick: OptionClickListener?
    }

    class OptionAdapter : BaseRecycleAdapter<OptionItem> {

        constructor(context: Context, datas: List<OptionItem>) : super(datas)

        override fun getLayoutId(): Int {
            return R.layout.circle_item_option
        }

        override fun bindData(holder: BaseRecycleAdapter.BaseViewHolder, position: Int) {

            holder.itemView.findViewById<TextView>(R.id.tv).text = datas[position].str

            holder.itemView.onClick {
                // Each tap passes an empty string to the item's listener, not the row's text.
                datas[position].optionClick?.click("")
            }
        }
    }

    fun setContent(data: ArrayList<OptionItem>): Dialog {

        list.clear()
        list.addAll(data)

        return this
    }

    override fun show() {
        super.show()

        // The lookup only succeeds after super.show() has created the content view, so it happens
        // here and the result is cached for later shows.
        if (null == rv) {
            rv = findViewById<RecyclerView>(R.id.rv)
        }

        rv?.layoutManager = LinearLayoutManager(context)


        // Guarded by the decoration count so repeated show calls add just one divider instead of
        // stacking one per display.
        if (rv?.itemDecorationCount == 0) {
            rv?.addItemDecoration(RecyclerViewDivider(context).also {
                it.setHorizontaloffset(DensityUtils.dip2px(20), -DensityUtils.dip2px(20))
                it.setShowLastDivider(false)
            })
        }
        // A new adapter on each show picks up whatever setContent last put in the list.
        rv?.adapter = OptionAdapter(context, list)
    }
}
