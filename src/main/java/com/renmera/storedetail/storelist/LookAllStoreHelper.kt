/*
 * Handles a store list used to pick one store and hand it back, and to show how many stores the
 * list covers. A store tap goes to selectActionListener. By scene, it either posts the store over
 * the event bus, or, for a logged-in user, first saves it through StoreApi. It then closes
 * SelectStoreActivity and the current activity. setAllStoreCount refreshes the look-all label, and
 * callBeforeShowStoreList controls the bottom bar.
 */
package com.renmera.storedetail.storelist

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.common.business.manager.UserInfoManager
import com.renmera.commonui.view.CustomTextView
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.storage.AppManager
import com.renmera.storedetail.R
import com.renmera.storedetail.api.StoreApi
import com.renmera.storedetail.storelist.result.StoreListResult as StoreListInfo
import com.renmera.storedetail.model.StoreBrief
import com.renmera.storedetail.model.StoreInfoHolder
import com.renmera.storedetail.storelist.result.StoreListResult

class LookAllStoreHelper(activity: Activity, storeSelectModeListener: StoreSelectCallback) : AbstractStoreListView(activity, storeSelectModeListener) {

    var tv_look_all_store: CustomTextView? = null
    var layout_bottom: ConstraintLayout? = null
    /**
     * No code in this class sets it to true, so as written callBeforeShowStoreList hides the
     * bottom bar for every list.
     */
    var needShowLayoutBottom = false

    override fun initView(container: View) {

        tv_look_all_store = container.findViewById(R.id.tv_look_all_store)
        var tv_location_city: TextView = container.findViewById(R.id.tv_location_city)
        layout_bottom = container.findViewById(R.id.layout_bottom)
        val srl =container.findViewById<View>(R.id.srl)
    }

    override fun selectActionListener(scene: String, storeListData: StoreListInfo.DataBean) {

        // An empty or null scene ends here; scenes other than "1" and "3" pass through the when
        // without any effect.
        if (TextUtils.isEmpty(scene)) {
            return
        }

        when (scene) {
            "1" -> {
                // The event is posted before any screen closes. SelectStoreActivity is finished
                // only when AppManager still holds it on its stack, and this activity is then
                // closed too.
                EventBusManager.getInstance().post(StoreInfoHolder(storeListData))
                if (AppManager.getAppManager().isHasStack(SelectStoreActivity::class.java)) {
                    AppManager.getAppManager().finishActivity(SelectStoreActivity::class.java)
                }
                activity?.finish()
            }
            "3" -> {
                // For logged-in users the choice is saved on the server first. StoreBrief is
                // posted only from onSuccess, while onError and onFailure just close the activity
                // without notifying subscribers.
                if (UserInfoManager.isLogin()) {
                    StoreApi.chooseMyStore(storeListData.id, object : StoreApi.StoreChooseListener {
                        override fun onSuccess() {

                            EventBusManager.getInstance().post(StoreBrief(storeListData.id, storeListData.storeName))

                            if (AppManager.getAppManager().isHasStack(SelectStoreActivity::class.java)) {
                                AppManager.getAppManager().finishActivity(SelectStoreActivity::class.java)
                            }
                            activity?.finish()
                        }

                        override fun onError() {
                            activity?.finish()
                        }

                        override fun onFailure() {
                            activity?.finish()
                        }
                    })
                } else {
                    // The guest path skips the server call and posts StoreBrief right away, then
                    // closes both screens the same way as the success path.
                    EventBusManager.getInstance().post(StoreBrief(storeListData.id, storeListData.storeName))
                    if (AppManager.getAppManager().isHasStack(SelectStoreActivity::class.java)) {
                        AppManager.getAppManager().finishActivity(SelectStoreActivity::class.java)
                    }
                    activity?.finish()
                }
            }
        }
    }

    override fun setAllStoreCount(count: Int) {
        super.setAllStoreCount(count)
        // Reads allShopCount after the super call, so the label shows the value as the base class
        // leaves it rather than the raw count argument.
        tv_look_all_store?.text = String.format("查看以上%s家门店课程", allShopCount)
    }

    override fun callBeforeShowStoreList(list: List<StoreListResult.DataBean>?) {
        super.callBeforeShowStoreList(list)
        if (list == null || list.isEmpty() || !needShowLayoutBottom) {
            layout_bottom?.visibility = View.GONE
        } else {
            layout_bottom?.visibility = View.VISIBLE
        }
    }
}
