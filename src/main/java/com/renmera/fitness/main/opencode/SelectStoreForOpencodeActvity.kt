/*
 * Shows stores near the current location so the user can pick one for the door-code screen.
 * onCreate creates the adapter, then wires the listeners, then loads the list. Pull-to-refresh
 * waits 200 ms and reloads the list. A successful response either fills the list or shows the
 * empty-state layout. Tapping a store opens OpenCodeActivity only if it is not already in the
 * activity stack. In every case the tap posts the store as a sticky StoreListState event and
 * closes this screen.
 */
package com.renmera.fitness.main.opencode

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.common.business.base.BaseActivity
import com.common.business.router.UrlRouter
import com.common.business.utils.CityUtils
import com.renmera.business.config.UserWebViewUrl
import com.renmera.fitness.R
import com.renmera.fitness.main.MainNavigator
import com.renmera.fitness.main.opencode.adapter.OpenDoorListShopAdapter
import com.renmera.fitness.main.opencode.bean.OpenCodeStorelistResponseData
import com.renmera.fitness.main.opencode.event.StoreListState
import com.renmera.fitness.main.opencode.request.OpenDoorRequest
import com.renmera.map.location.MapLocator
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.storage.AppManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.util.HashMap

class SelectStoreForOpencodeActvity : BaseActivity() {

    /**
     * Assigned in setOnclick, which onCreate runs before getStoreList, so it is non-null when the
     * layout manager and navigation use it.
     */
    var mContext: Activity? = null
    var adapter: OpenDoorListShopAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_open_code_select_store)
        // Must run before setOnclick, because setListener is called through adapter?. If adapter
        // were null there, the item listener would silently not be attached.
        adapter = OpenDoorListShopAdapter(this)
        setOnclick()
        getStoreList()
    }

    fun getStoreList() {
        val params = HashMap<String, String>()
// 最新定位
        if (MapLocator.getInstance().address != null) {
            params["lng"] = MapLocator.getInstance().address.lng.toString()
            params["lat"] = MapLocator.getInstance().address.lat.toString()
        } else {
            params["lng"] = "0"
            params["lat"] = "0"
        }

        params["cityId"] = CityUtils.getCityId().toString()
        params["isActive"] = "1"


        // Only onSuccess is handled here. It also stops the spinner that pull-to-refresh started.
        pend(OpenDoorRequest.getPstoreOfenStore(params, object : ApiCallback<OpenCodeStorelistResponseData>() {
            override fun onSuccess(response: OpenCodeStorelistResponseData?) {
                findViewById<SwipeRefreshLayout>(R.id.act_opencode_selectstore_recycleview_srl).isRefreshing =
                        false //刷新完毕
                // A null response, null data or an empty list all hide the list and show the
                // empty-state layout.
                if (response?.data != null && response.data.size > 0) {
                    findViewById<RecyclerView>(R.id.act_opencode_selectstore_recycleview).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.act_opencode_selectstore_nodata_layout).visibility = View.GONE
                    // The layout manager and adapter are reassigned on every successful load.
                    // setData then replaces the adapter's contents with the new stores.
                    findViewById<RecyclerView>(R.id.act_opencode_selectstore_recycleview).layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                    findViewById<RecyclerView>(R.id.act_opencode_selectstore_recycleview).adapter = adapter
                    adapter?.setData(response.data)
                } else {
                    findViewById<RecyclerView>(R.id.act_opencode_selectstore_recycleview).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.act_opencode_selectstore_nodata_layout).visibility = View.VISIBLE
                }
            }

        }))
    }

    private fun setOnclick() {
        mContext = this


        findViewById<TextView>(R.id.tv_help).setOnClickListener { view ->
            com.bytedance.applog.tracker.Tracker.onClick(view)
            UrlRouter(this).router(UserWebViewUrl.openDoorHelpUrl)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { view ->
            com.bytedance.applog.tracker.Tracker.onClick(view)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        findViewById<SwipeRefreshLayout>(R.id.act_opencode_selectstore_recycleview_srl).setOnRefreshListener(RefreshListener(this))
        // Relies on the adapter already created in onCreate, since the call goes through adapter?.
        adapter?.setListener(object : OpenDoorListShopAdapter.OnShopItemClickListener {
            override fun item(id: Int, dataBean: OpenCodeStorelistResponseData.StoreInfo) {
                // 仅在开门码页面不在栈中时才重新打开
                if (!AppManager.getAppManager().isHasStack(OpenCodeActivity::class.java)){
                    val bundle = Bundle()
                    bundle.putString("select_storeid", dataBean.storeId)
                    bundle.putString("select_storename", dataBean.storeName)
                    MainNavigator.goToOpenCodeActivity(mContext, bundle)
                }
                val stickyEvent = StoreListState(dataBean)
                EventBusManager.getInstance().postSticky(stickyEvent)
                finish()
            }

        })
    }

    /**
     * Holds the activity so the refresh can call back into it. onRefresh schedules the reload on
     * the refresh layout 200 ms later instead of loading right away.
     */
    internal class RefreshListener(private val activity: SelectStoreForOpencodeActvity) : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            activity.findViewById<SwipeRefreshLayout>(R.id.act_opencode_selectstore_recycleview_srl).postDelayed(RefreshRunnable(this), 200)
        }

        /**
         * Reaches the activity through the enclosing listener's field and reruns getStoreList,
         * which clears the refresh spinner on success.
         */
        private class RefreshRunnable(private val listener: SelectStoreForOpencodeActvity.RefreshListener) : Runnable {
            override fun run() {
                listener.activity.getStoreList()
            }
        }
    }
}
