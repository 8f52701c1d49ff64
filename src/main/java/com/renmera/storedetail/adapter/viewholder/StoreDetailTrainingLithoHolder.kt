/*
 * Holds one store-detail list row that shows a training section through a template-driven
 * HostingView, or an empty-state layout when there is nothing to show. The companion inflates the
 * row, onBindViewHolder stores the activity, page and bean and toggles the empty layout, and
 * onAtachView queues a one-shot pre-draw listener. On that pre-draw the listener hands the stored
 * template page to the HostingView and subscribes a click handler to its event bus. The listener
 * reads holder fields when the frame is drawn, so whatever onBindViewHolder stored by then is what
 * gets used.
 */
package com.renmera.storedetail.adapter.viewholder

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.renmera.business.config.UserWebViewUrl
import com.renmera.lithoengine.eventsystem.EventHandler2
import com.renmera.lithoengine.eventsystem.event.ClickUrlEvent
import com.renmera.lithoengine.log.LoggerFactory
import com.renmera.log.LeoLog
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.storedetail.R
import com.renmera.storedetail.bean.StoreDetailTrainingBean
import com.renmera.template.HostingView
import com.renmera.template.TemplatePage

class StoreDetailTrainingLithoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var hostingView: HostingView = itemView.findViewById<View>(R.id.homefragment_activity_hostview) as HostingView
    var activity: Activity? = null
    var emptyLayout: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.homefragment_activity_traincamping_empty_layout)

    var templatePage: TemplatePage? = null
    /**
     * The pre-draw listener passes the template page to hostingView only while this is 0.
     */
    var drawOnce = 0
    var storeDetailTrainingBean: StoreDetailTrainingBean? = null

    fun onAtachView() {
        LogUtils.d("StoreDetailTrainingHolder", " vipCourseBean 2:  设置进来 随后进行设置内容")
        // A new listener is added on every call. It removes itself after the first frame.
        itemView.viewTreeObserver.addOnPreDrawListener(PreDrawListener(this))
    }

    fun onBindViewHolder(activity: Activity, templatePage: TemplatePage, storeDetailTrainingBean: StoreDetailTrainingBean) {
        this.activity = activity
        this.templatePage = templatePage
        this.storeDetailTrainingBean = storeDetailTrainingBean

        // A null or empty data list shows the empty layout; a list of 3 items hides it.
        if (storeDetailTrainingBean.data != null && storeDetailTrainingBean.data!!.size > 0) {
            setShowEmptyLayout(false)
        } else {
            setShowEmptyLayout(true)
        }
    }


    /**
     * Only GONE and VISIBLE are switched between, so a layout that is INVISIBLE stays as it is in
     * either case.
     */
    private fun setShowEmptyLayout(isShowEmpty: Boolean) {
        if (!isShowEmpty) {
            if (emptyLayout.visibility == View.VISIBLE) {
                emptyLayout.visibility = View.GONE
            }
        } else {
            if (emptyLayout.visibility == View.GONE) {
                emptyLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A nested, not inner, class, so it reaches the holder only through the reference passed in.
     */
    class PreDrawListener(private val holder: StoreDetailTrainingLithoHolder) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            if (holder.drawOnce == 0) {
                holder.hostingView.setTemplatePage(holder.templatePage)
            }
            // The handler keeps this listener so it can later read the holder's activity and bean
            // at click time.
            holder.hostingView.eventBus.subscribe(ClickUrlEventHandler(this))
            holder.itemView.viewTreeObserver.removeOnPreDrawListener(this)
            // Returning true lets the current frame draw.
            return true
        }

        class ClickUrlEventHandler(private val listener: PreDrawListener) : EventHandler2<ClickUrlEvent> {
            override fun handleEvent(e: ClickUrlEvent): Boolean {
                // Only an exact match on this path opens the native training entry; every other
                // url goes through the web branch.
                if ("/platform/trainingEnter" == e.url) {
                    val bundle = Bundle()
                    bundle.putString("store_id", listener.holder.storeDetailTrainingBean?.storeId)
                    bundle.putString("store_name", "")
                    RouterHelper.goRouter(listener.holder.activity, "/platform/trainingEnter", bundle)
                    LeoLog.elementClick("TrainingCamp").page("home")
                            .arg(listener.holder.storeDetailTrainingBean?.storeId)
                            .log()
                } else {
                    // The event's url is appended as a suffix to the class-detail base, and
                    // UrlRouter opens the combined string.
                    val currentUrl = UserWebViewUrl.bcClassDetail + e.url
                    val router = UrlRouter(listener.holder.activity)
                    LoggerFactory.getLog().debug("点击路由  :  " + currentUrl)
                    router.router(currentUrl)
                }
                return true
            }

        }

    }

    companion object {
        fun onLayout(context: Context, parent: ViewGroup): View {
            // attachToRoot is false because the RecyclerView adds the row to the parent itself.
            var view = LayoutInflater.from(context).inflate(R.layout.storedetail_detail_training_litho, parent, false)
            return view
        }

    }

}
