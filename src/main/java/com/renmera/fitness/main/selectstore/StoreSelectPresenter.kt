/*
 * Turns a picked store into the result its scene expects, then closes the picker. The scene string
 * from the callback decides two things. In initView, scenes 6, 7 and 8 get a bottom bar whose
 * button returns only the brand and zone filter. In selectActionListener, each branch posts an
 * event bus message, may open OpenCodeActivity or save the store on the server, and mostly also
 * finishes a SelectStoreActivity on the stack. setAllStoreCount and callBeforeShowStoreList keep
 * the bar's label and visibility in step with the loaded list, so they act only after initView has
 * found the views.
 */
package com.renmera.fitness.main.selectstore

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.common.business.manager.UserInfoManager
import com.common.business.utils.ViewUtils
import com.lannera.selectshop.bean.SelectShopTabItemBean
import com.lannera.selectshop.model.StoreItem
import com.renmera.business.store.SelectedStore
import com.renmera.commonui.view.CustomTextView
import com.renmera.fitness.R
import com.renmera.fitness.main.MainNavigator
import com.renmera.storedetail.api.StoreApi
import com.renmera.fitness.main.opencode.OpenCodeActivity
import com.renmera.fitness.main.opencode.bean.OpenCodeStorelistResponseData
import com.renmera.fitness.main.opencode.event.StoreListState
import com.renmera.fitness.main.shop.model.NearbyStore
import com.renmera.fitness.main.shop.model.StoreInfoHolder
import com.renmera.privateCoach.bean.StoreInfoNewResult2
import com.renmera.privateCoach.bean.BusPrividerBean
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.storage.AppManager
import com.renmera.sdk.common.utils.DensityUtils

/**
 * 门店选择：根据场景处理选中门店后的跳转与回传
 */
class StoreSelectPresenter(activity: Activity, storeSelectModeListener: SelectStoreCallback) :
        BaseStoreSelectPresenter(activity, storeSelectModeListener) {

    /**
     * Set only in initView. It stays null until then, so setAllStoreCount called earlier updates
     * no label.
     */
    var tv_look_all_store: CustomTextView? = null

    var layout_bottom: ConstraintLayout? = null
    /**
     * Set only for scenes 6, 7 and 8. callBeforeShowStoreList still hides the bar in those scenes
     * when the list is empty.
     */
    var needShowLayoutBottom = false

    override fun initView(container: View) {
        tv_look_all_store = container.findViewById<CustomTextView>(R.id.tv_look_all_store)
        val tv_location_name: TextView = container.findViewById(R.id.tv_location_name)
        layout_bottom = container.findViewById(R.id.layout_bottom)
        val srl: View = container.findViewById(R.id.srl)

        // Elvis binds tighter than in, so a null scene becomes "" and then fails the check. For
        // example, "7" shows the button and bar, while "4" leaves their visibility untouched.
        if (storeSelectModeListener.getScene()?:"" in listOf("6", "7", "8")) {
            tv_look_all_store?.visibility = View.VISIBLE
            layout_bottom?.visibility = View.VISIBLE
            needShowLayoutBottom = true

            // Reserves 56dp below the list to match the bottom bar made visible just above. The
            // cast throws if srl's layout params are not margin params.
            val layoutParams = srl.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = DensityUtils.dip2px(56)


            tv_look_all_store?.let {
                ViewUtils.onClick(it) {
                    //收集已选中门店的id
                    val stringBuilder = StringBuilder()

                    // Joins the ids of selected rows with commas, so selected rows 12 and 15 give
                    // "12,15". The !! throws if the adapter or its data is null, so handleAdapter
                    // must have run before the click.
                    shopListAdapter?.mDatas!!.forEach {
                        if (it.isSelected) {
                            if (stringBuilder.isEmpty()) {
                                stringBuilder.append(it.id)
                            } else {
                                stringBuilder.append("," + it.id)
                            }
                        }
                    }
                    // SelectStoreActivity is finished only when the app manager reports it on the
                    // stack.
                    if (AppManager.getAppManager().isHasStack(SelectStoreActivity::class.java)) {
                        AppManager.getAppManager().finishActivity(SelectStoreActivity::class.java)
                    }
                    // The place text shown on screen goes into the slot that selectActionListener
                    // fills with the store name, and the store id slot is null, so this item
                    // carries a filter rather than one store.
                    val locationName = tv_location_name.text.toString()
                    var brand = SelectShopTabItemBean.TabData.TabItem().apply {
                        id  =  storeSelectModeListener.getSelectedBrandId()
                        name = storeSelectModeListener.getSelectedBrandName()
                    }
                    var region = SelectShopTabItemBean.TabData.TabItem().apply {
                        id  =  storeSelectModeListener.getSelectedZoneId()
                        name = storeSelectModeListener.getSelectedZoneName()
                    }

                    // Provider type is fixed to id "0" with the label 不限, the same as in
                    // selectActionListener.
                    var providerType = SelectShopTabItemBean.TabData.TabItem().apply {
                        id  =  "0"
                        name = "不限"
                    }
                    // The scene argument is "" here, while the per-store path passes the real
                    // scene.
                    EventBusManager.getInstance().post(StoreItem(brand, region,providerType, "", null, locationName, null, null, ""))
                    activity?.finish()
                }
            }
        }

    }

    /**
     * An empty scene returns at once. Any scene not listed below, such as "2" or "5", matches no
     * branch and leaves the picker open.
     */
    override fun selectActionListener(scene: String, storeData: StoreInfoNewResult2.DataBean) {
        if (TextUtils.isEmpty(scene)) return
        when (scene) {
            "0", "11" -> {
                // OpenCodeActivity is started with the chosen id and name only when it is not
                // already on the stack. Either way, the store also goes out as StoreListState
                // below.
                if (!AppManager.getAppManager().isHasStack(OpenCodeActivity::class.java)) {
                    val bundle = Bundle()
                    bundle.putString("select_storeid", storeData.id)
                    bundle.putString("select_storename", storeData.storeName)
                    MainNavigator.goToOpenCodeActivity(activity, bundle)
                }
                // Copies the DataBean field by field into a StoreInfo. The numeric distance is
                // converted to a string.
                val openCodeStorelistResponseData = OpenCodeStorelistResponseData.StoreInfo()
                openCodeStorelistResponseData.setStoreId(storeData.id)
                openCodeStorelistResponseData.setActiveStatus(storeData.activeStatus)
                openCodeStorelistResponseData.setAddr(storeData.addr)
                openCodeStorelistResponseData.setDistance(storeData.distance.toString())
                openCodeStorelistResponseData.setDistanceTxt(storeData.distanceText)
                openCodeStorelistResponseData.setImgFace(storeData.imgFace)
                openCodeStorelistResponseData.setNearest(storeData.nearest)
                openCodeStorelistResponseData.setType(storeData.type)
                openCodeStorelistResponseData.setQrcodeSerial(storeData.qrcodeSerial)
                openCodeStorelistResponseData.setDistanceTxt(storeData.distanceText)
                openCodeStorelistResponseData.setStoreName(storeData.storeName)
                // Tags are copied only when the list is present and non-empty; otherwise
                // setDescTag is never called.
                if (storeData.descTag != null && storeData.descTag!!.size > 0) {
                    val tagList = ArrayList<OpenCodeStorelistResponseData.StoreInfo.TagInfo>()
                    for (tag in storeData.descTag!!) {
                        val storeTag = OpenCodeStorelistResponseData.StoreInfo.TagInfo()
                        storeTag.bgColor = tag.bgColor
                        storeTag.textColor = tag.textColor
                        storeTag.text = tag.text
                        tagList.add(storeTag)
                    }
                    openCodeStorelistResponseData.setDescTag(tagList)
                }

                // Scenes 0 and 11 finish only this activity and leave any SelectStoreActivity on
                // the stack open.
                EventBusManager.getInstance().postSticky(StoreListState(openCodeStorelistResponseData))
                activity?.finish()
            }
            "1" -> {
                // Posts the whole DataBean wrapped in StoreInfoHolder, then closes both screens.
                EventBusManager.getInstance().post(StoreInfoHolder(storeData))
                if (AppManager.getAppManager().isHasStack(SelectStoreActivity::class.java)) {
                    AppManager.getAppManager().finishActivity(SelectStoreActivity::class.java)
                }
                activity?.let {
                    it.finish()
                }
            }
            "3" -> {
                // For logged-in users the choice is saved through StoreApi first. The event and
                // the SelectedStore save happen only in onSuccess. onError and onFailure just
                // close this activity, leaving SelectStoreActivity and the stored selection as
                // they were.
                if (UserInfoManager.isLogin()) {
                    StoreApi.chooseMyStore(storeData.id, object : StoreApi.StoreChooseListener {
                        override fun onSuccess() {
                            EventBusManager.getInstance().post(NearbyStore(storeData.id, storeData.storeName, storeData.brandIcon, storeData.distanceText))
                            SelectedStore.putSelectStore(true, storeData.id, storeData.storeName)

                            if (AppManager.getAppManager().isHasStack(SelectStoreActivity::class.java)) {
                                AppManager.getAppManager().finishActivity(SelectStoreActivity::class.java)
                            }
                            activity?.let {

                                it.finish()

                            }
                        }

                        override fun onError() {
                            activity?.let {
                                it.finish()
                            }
                        }

                        override fun onFailure() {
                            activity?.let {
                                it.finish()
                            }
                        }
                    })
                } else {
                    // Logged-out users get the same event and local save as the success path,
                    // without a server call.
                    EventBusManager.getInstance().post(NearbyStore(storeData.id, storeData.storeName, storeData.brandIcon, storeData.distanceText))
                    SelectedStore.putSelectStore(true, storeData.id, storeData.storeName)
                    if (AppManager.getAppManager().isHasStack(SelectStoreActivity::class.java)) {
                        AppManager.getAppManager().finishActivity(SelectStoreActivity::class.java)
                    }

                    activity?.let {
                        it.finish()
                    }
                }
            }

            "4", "10", "6", "7", "8" ->
            {

                // Scenes 4, 10, 6, 7 and 8 share one path. Brand and zone come from the callback's
                // current selection, so the store is returned together with the filter it was
                // picked under.
                if (AppManager.getAppManager().isHasStack(SelectStoreActivity::class.java)) {
                    AppManager.getAppManager().finishActivity(SelectStoreActivity::class.java)
                }

                // A null store name becomes "", while distanceText and privateUsableArea pass
                // through as they are.
                val storeName = storeData.storeName?:""
                var brand = SelectShopTabItemBean.TabData.TabItem().apply {
                    id  =  storeSelectModeListener.getSelectedBrandId()
                    name = storeSelectModeListener.getSelectedBrandName()
                }
                var region = SelectShopTabItemBean.TabData.TabItem().apply {
                    id  =  storeSelectModeListener.getSelectedZoneId()
                    name = storeSelectModeListener.getSelectedZoneName()
                }
                var providerType = SelectShopTabItemBean.TabData.TabItem().apply {
                    id  =  "0"
                    name = "不限"
                }
                // Unlike the bottom-bar button, this item carries the store id, the store name and
                // the scene string.
                val storeItem = StoreItem(brand, region,  providerType,"", storeData.id, storeName,
                        storeData.distanceText, storeData.privateUsableArea, scene)
                // The store's brandIcon goes out as storeImageUrl.
                storeItem.storeImageUrl = storeData.brandIcon
                EventBusManager.getInstance().post(storeItem)
                activity?.let {
                    it.finish()
                }


            }
            "9"-> {

                // Scene 9 packs the id, name and classPrice into a Bundle. It posts the Bundle as
                // a BusPrividerBean with type STORE_ID and the fixed label "活动场地2".
                val bundle = Bundle()
                bundle.putString("storeId", storeData.id) //门店id
                bundle.putString("storeName", storeData.storeName)  //门店名称
                bundle.putInt("classPrice", storeData.classPrice)
                EventBusManager.getInstance().post(BusPrividerBean(BusPrividerBean.STORE_ID, bundle, "活动场地2"))
                if (AppManager.getAppManager().isHasStack(SelectStoreActivity::class.java)) {
                    AppManager.getAppManager().finishActivity(SelectStoreActivity::class.java)
                }
                activity?.let {
                    it.finish()
                }

            }
        }

    }

    override fun setAllStoreCount(count: Int) {
        // Updates the base count first, so the label shows the new value. For example, a count of
        // 12 gives 查看以上12家门店课程.
        super.setAllStoreCount(count)
        tv_look_all_store?.let {
            it.text = String.format("查看以上%s家门店课程", allShopCount)
        }

    }

    override fun callBeforeShowStoreList(list: List<StoreInfoNewResult2.DataBean>?) {
        super.callBeforeShowStoreList(list)
        // Shows the bar only when the list has at least one store and the scene asked for the bar.
        // A null or empty list hides it, so scene 7 with zero results shows no bar.
        if (list?.isNotEmpty() == true && needShowLayoutBottom) {
            layout_bottom?.visibility = View.VISIBLE
        } else {
            layout_bottom?.visibility = View.GONE
        }

    }
}
