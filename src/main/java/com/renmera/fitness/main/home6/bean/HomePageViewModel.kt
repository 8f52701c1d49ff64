/*
 * Holds the home page's LiveData and offers a prompt to switch to the store nearest the user.
 * searchNearestStore maps the located city to an open city and asks the server for that city's
 * nearest store. If that store differs from the store in mineShopHomeLiveData, it shows a dialog
 * with the store name styled and a location icon drawn by CenterImageSpan. Confirming calls
 * bindStore, which saves the new store and city locally only after the server accepts it. The
 * prompt can only appear once mineShopHomeLiveData already holds a value when the reply arrives.
 */
package com.renmera.fitness.main.home6.bean

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.widget.CheckBox

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.common.business.bean.location.CityResult
import com.common.business.dialog.CommonDialog
import com.common.business.manager.CityDataManager as DatabaseManager
import com.common.business.utils.CityUtils
import com.renmera.sdk.common.utils.DateUtils2 as DateFormatUtil
import com.renmera.business.store.SelectedStore as SelectStoreManager
import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.fitness.R
import com.renmera.fitness.main.home6.bean.response.HomeTopBannerBean
import com.renmera.fitness.main.home6.bean.response.MineShopHomeResBean
import com.renmera.fitness.model.api.CollectionApi
import com.renmera.fitness.model.bean.allshop.TransferStoreLocationResult
import com.renmera.log.ThirdLog
import com.renmera.map.manager.LKLocationManager
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.storage.PreferenceHelper
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.storedetail.api.StoreDetailApi as FeedApi
import com.renmera.storedetail.storelist.result.StoreListResult

import java.util.Date

import org.json.JSONObject

class HomePageViewModel : BaseViewModel() {

    //当前选中的门店id
    var selfSelectStoreId: String? = null

    companion object {
        const val KEY_LAST_CLICK_COURSE = "KEY_LAST_CLICK_COURSE"

        const val KEY_LAST_CLOSE_LEZAI = "KEY_LAST_CLOSE_LEZAI"

        /**寻找最近的门店*/
        const val KEY_TIP_FIND_NEAREST_STORE = "key_tip_find_nearest_store"

        /**关闭切换门店弹窗时勾选，就不再弹出切换门店*/
        const val KEY_HIDE_CHANGE_STORE = "KEY_HIDE_CHANGE_STORE"
    }

    /**
     * 我的店铺数据
     */
    var mineShopHomeLiveData = MutableLiveData<MineShopHomeResBean>()

    var homeKingKingBoxLiveData = MutableLiveData<HomeTopBannerBean>()

    var refreshHomeLiveData = MutableLiveData<Boolean>()

    var configStatusBarColorBlack:Boolean=true

    var statusBarColorBlack:Boolean?=null

    /**
     * 切换提示框
     */
    fun searchNearestStore(activity: FragmentActivity?) {

        // The saved flag defaults to false, so the prompt is offered until the user ticks the
        // dialog's checkbox and dismisses it.
        if (PreferenceHelper.getInstance().getBoolean(KEY_HIDE_CHANGE_STORE,false)) return
        val address = LKLocationManager.getInstance().address
        val databaseManager = DatabaseManager.getInstance()
        // The city is looked up by the located city's name. A null result, such as a city outside
        // the open-city list, stops the method before any request is sent.
        val cityBean: CityResult.DataBean.OpenCityBean? = databaseManager.getCityByName(address.city)

        if (cityBean == null) {

            return
        }
        pend(
            CollectionApi.transferStoreLocation(
                cityBean.city_id.toString(),
                object : ApiCallback<TransferStoreLocationResult>() {
                    override fun onSuccess(storeInfoResult: TransferStoreLocationResult) {
                        if (storeInfoResult.data != null) {

                            val nearestStore = storeInfoResult.data

                            // With no home data loaded yet, or with null data inside it, the reply
                            // is dropped and nothing is shown or saved.
                            mineShopHomeLiveData.value?.let {

                                val currentShopBean = it.data
                                currentShopBean ?: return
                                // When the ids match, the user is already at the nearest store, so
                                // no dialog appears and the day key below is not written.
                                if (nearestStore.id != currentShopBean?.storeId) {

                                    //切换提醒
                                    activity?:return
                                    //上报埋点
                                    val logObj = JSONObject()
                                    // logObj starts with the current store id. The confirm
                                    // listener later overwrites it with the nearest store's id, so
                                    // a close event sent after a confirm carries the new id.
                                    try {

                                        logObj.put("store_id", currentShopBean.storeId)
                                    } catch (e: Exception) {

                                        e.printStackTrace()
                                    }

                                  // The layout fixes the indexes used below. The prefix is 10
                                  // characters plus a newline (0 to 10), then two spaces (11 and
                                  // 12), and the name starts at 13. The suffix, a newline plus 9
                                  // characters, is 10 long. For a 2-character name the length is
                                  // 25, so the name covers 13 to 15.
                                  val ssb = SpannableString("当前距你最近的门店为\n  ${nearestStore.storeName}\n是否切换到该门店？")

                                    // The icon replaces the first of the two spaces, and the
                                    // second space separates it from the name.
                                    ssb.setSpan(CenterImageSpan(activity, R.drawable.app_ic_home_top_bar_location),
                                        11,12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                    // This span and the next two cover exactly the store name,
                                    // from 13 to length minus 10, giving it a dark colour, 16dp
                                    // size and bold.
                                    ssb.setSpan(ForegroundColorSpan(Color.parseColor("#2A2A2D")),
                                        13, ssb.length -10 , Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                    ssb.setSpan(AbsoluteSizeSpan(DensityUtils.dip2px(16)), 13, ssb.length -10,
                                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                    ssb.setSpan(StyleSpan(Typeface.BOLD), 13, ssb.length -10,
                                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                                    // The view is inflated without a parent and handed to the
                                    // dialog through setBottomView. Its checkbox is read only when
                                    // the dialog is dismissed.
                                    var bottomView =
                                        LayoutInflater.from(activity).inflate(R.layout.dialog_change_store_bottom,null,false)

                                    val dialog = CommonDialog(activity, 0)
                                    val checkbox = bottomView.findViewById<CheckBox>(R.id.check_bottom)
                                    // The dialog is shown before its text and listeners are set,
                                    // and the exposure event is tracked on its main layout after
                                    // showing.
                                    dialog.show()
                                    ThirdLog.viewExposureTrack(dialog.mainBoxLayoutView,
                                        "home_changestore_exposure",logObj)
                                    dialog.msgTextView.setLineSpacing(DensityUtils.dip2px(10).toFloat(),1f)
                                    dialog.msgTextView.setTextColor(Color.parseColor("#534F63"))
                                    dialog.setContent(ssb)
                                    dialog.setConfirmText("切换")
                                    dialog.setCancelText("不切换")
                                    dialog.setCanceledOnTouchOutside(true)
                                    dialog.setDialogRadius(12)
                                    dialog.setBottomView(bottomView)
                                    dialog.setCancleListener { _, dialog ->
                                        dialog.dismiss()
                                    }
                                    // A confirm starts the binding request and then logs the
                                    // change with store_id set to the nearest store.
                                    dialog.setConfirmListener { dialog, _ ->

                                        bindStore(cityBean.city_id.toString(),address.city,nearestStore)

                                        try {
                                            logObj.put("store_id",nearestStore.id)
                                            ThirdLog.logTrack(
                                                "home_changestore_change",logObj)
                                        }catch (e:Exception){
                                            e.printStackTrace()

                                        }
                                    }
                                    // Each dismissal saves the checkbox state, overwriting any
                                    // earlier value, and logs a close event. A ticked box also
                                    // logs that the prompt will not be shown again.
                                    dialog.setOnDismissListener { dialog1 ->

                                        PreferenceHelper.getInstance().setBoolean(KEY_HIDE_CHANGE_STORE, checkbox.isChecked)
                                        ThirdLog.logTrack(
                                            "home_changestore_close",logObj)

                                        if (checkbox.isChecked) {

                                            ThirdLog.logTrack(
                                                "home_changestore_Noexposure",logObj)
                                        }


                                    }

                                    // Today's day string is recorded each time a differing nearest
                                    // store leads to a dialog, whether or not the user switches.
                                    PreferenceHelper.getInstance()
                                        .setString(KEY_TIP_FIND_NEAREST_STORE, DateFormatUtil.getDayString(Date()))
                                }


                            }


                        }


                    }

                })
        )

    }

    /**
     * 绑定门店
     */
    public fun bindStore(
        cityId: String, cityName: String, nearestStore:
        StoreListResult.DataBean
    ) {

        // The local selection and city are updated only in onSuccess, so a failed choose-store
        // request leaves the stored store unchanged.
        pend(

            FeedApi.chooseStore(nearestStore.id,cityId,object :ApiCallback<Any?>(){

                override fun onSuccess(response: Any?) {
                    val storeObj = JSONObject()
                    // The brand type is stored as a string through the template, while the id and
                    // name are stored as they come.
                    storeObj.put("storeId", nearestStore.id)
                    storeObj.put("storeName", nearestStore.storeName)
                    storeObj.put("brandType", "${nearestStore.brandTypeId}")
                    SelectStoreManager.putSelectStore(true, storeObj)
                    // The city id is parsed back to an Int. When it comes from searchNearestStore
                    // it is the string form of city_id, so it parses.
                    CityUtils.setLocation(
                        cityId.toInt(), cityName,
                        1003
                    )
                }


            })
        )

    }

    /**
     * 垂直居中imageSpan
     */
    class CenterImageSpan : ImageSpan {


        /**
         * The drawable is loaded from the given resource id.
         */
        constructor(context: Context, resId: Int) : super(context, resId)


        override fun draw(
            canvas: Canvas, text: CharSequence?, start: Int, end: Int,
            x: Float, top: Int, y: Int, bottom: Int, paint: Paint
        ) {
            val b = drawable
            val fm = paint.fontMetricsInt
            // The text's vertical centre is y plus the average of ascent (negative) and descent,
            // and half the drawable's bottom is subtracted. For example, with y 100, ascent -40,
            // descent 10 and bottom 30, this gives 85 - 15 = 70, so the icon spans 70 to 100 and
            // is centred on 85.
            val transY = (fm.descent + y + y + fm.ascent) / 2 - b.bounds.bottom / 2
            // Saving and restoring keeps this translation from moving anything the canvas draws
            // afterwards.
            canvas.save()
            canvas.translate(x, transY.toFloat())
            b.draw(canvas)
            canvas.restore()
        }


    }


}
