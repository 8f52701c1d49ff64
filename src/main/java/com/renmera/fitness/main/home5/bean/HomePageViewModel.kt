/*
 * Offers to switch the home page to the store nearest the located city, and saves that store if
 * the user accepts. searchNearestStore matches the located city and requests the nearest store,
 * and NearestStoreCallback compares the result with the store in mineShopHomeLiveData and shows a
 * confirm dialog only when they differ. Confirming calls bindStore, whose StoreSelectCallback
 * saves the store and city once the request succeeds. Closing the dialog saves the checkbox state
 * under KEY_HIDE_CHANGE_STORE, which searchNearestStore reads first, and mineShopHomeLiveData must
 * already hold data when the response arrives or no dialog appears.
 */
package com.renmera.fitness.main.home5.bean

import android.content.Context
import android.content.DialogInterface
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
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.common.business.bean.location.CityResult
import com.common.business.dialog.CommonDialog
import com.common.business.dialog.listener.DialogCancelListener
import com.common.business.dialog.listener.DialogConfirmListener
import com.common.business.manager.CityDataManager
import com.common.business.utils.CityUtils
import com.renmera.sdk.common.utils.DateUtils2
import com.renmera.business.store.SelectedStore
import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.fitness.R
import com.renmera.fitness.main.home5.bean.response.HomeKingKingBoxBean
import com.renmera.fitness.main.home5.bean.response.MineShopHomeResBean
import com.renmera.fitness.model.api.CollectionApi
import com.renmera.fitness.model.bean.allshop.TransferStoreLocationResult
import com.renmera.log.ThirdLog
import com.renmera.map.location.MapLocator
import com.renmera.map.model.Address
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.storage.PreferenceHelper
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.storedetail.api.StoreDetailApi
import com.renmera.storedetail.storelist.result.StoreListResult
import org.json.JSONObject
import java.util.Date

class HomePageViewModel : BaseViewModel() {

    var selfSelectStoreId: String? = null
    var statusBarColorBlack: Boolean? = null

    /**
     * Its data.storeId is the current store that the nearest store is compared against; a null
     * value or null data ends the callback with no dialog.
     */
    var mineShopHomeLiveData = MutableLiveData<MineShopHomeResBean?>()
    var homeKingKingBoxLiveData = MutableLiveData<HomeKingKingBoxBean?>()


    var refreshHomeLiveData = MutableLiveData<Boolean>()


    companion object {
        // Saved with the current day string each time the change-store dialog is shown.
        const val KEY_TIP_FIND_NEAREST_STORE = "key_tip_find_nearest_store"
        // Written from the dialog checkbox on every close; while true, searchNearestStore returns
        // before any request is made.
        const val KEY_HIDE_CHANGE_STORE = "KEY_HIDE_CHANGE_STORE"
    }

    fun searchNearestStore(activity: FragmentActivity?) {
        if (PreferenceHelper.getInstance().getBoolean(KEY_HIDE_CHANGE_STORE, false)) {
            return
        }
        val address = MapLocator.getInstance().address
        // The city is matched by the name of the located address, and no match means no request
        // and no dialog.
        val cityBean = CityDataManager.getInstance().getCityByName(address.city)
        if (cityBean != null) {
            // The callback keeps this view model, the activity, the matched city and the address,
            // because confirming needs the city id and name for bindStore.
            pend(CollectionApi.transferStoreLocation(cityBean.city_id.toString(), NearestStoreCallback(this, activity, cityBean, address)))
        }
    }


    class NearestStoreCallback(private val viewModel: HomePageViewModel, private val activity: FragmentActivity?, private val bean: CityResult.DataBean.OpenCityBean, private val address: Address) : ApiCallback<TransferStoreLocationResult>() {

        override fun onSuccess(storeInfoResult: TransferStoreLocationResult) {
            // Returns early when the response has no store or no home data has been loaded yet.
            val nearestStore = storeInfoResult.data ?: return

            val mineShopHomeData = viewModel.mineShopHomeLiveData.value?.data ?: return

            // A nearest store with the same id as the current one, or a null activity, leads to no
            // dialog.
            if (nearestStore.id != mineShopHomeData.storeId) {
                if (activity == null) return
                // This one object is shared by the exposure, change and close events; the confirm
                // listener later overwrites its store_id with the nearest store's id.
                val logJson = JSONObject()
                try {
                    logJson.put("store_id", mineShopHomeData.storeId)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The prefix is 10 characters, followed by a newline at index 10 and two spaces at
                // 11 and 12, so the store name starts at 13, and the trailing part is 10
                // characters long; for a 3-character name, msg has length 26 and the name spans 13
                // to 16.
                val msg = "当前距你最近的门店为\n  " + nearestStore.storeName + "\n是否切换到该门店？"
                val spannableMsg = SpannableString(msg)

                val locationImage = CenteredImageSpan(activity, R.drawable.app_ic_home_top_bar_location)
                // The location icon replaces the first of the two spaces, at index 11.
                spannableMsg.setSpan(locationImage, 11, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                // Colour, size and bold all cover index 13 up to length - 10, which is exactly the
                // store name.
                spannableMsg.setSpan(ForegroundColorSpan(Color.parseColor("#2A2A2D")), 13, msg.length - 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableMsg.setSpan(AbsoluteSizeSpan(DensityUtils.dip2px(16)), 13, msg.length - 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableMsg.setSpan(StyleSpan(Typeface.BOLD), 13, msg.length - 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                val bottomView = LayoutInflater.from(activity).inflate(R.layout.dialog_change_store_bottom, null, false)

                val dialog = CommonDialog(activity, 0)
                val checkBottom = bottomView.findViewById<CheckBox>(R.id.check_bottom)

                dialog.show()
                ThirdLog.viewExposureTrack(dialog.mainBoxLayoutView, "home_changestore_exposure", logJson)

                dialog.msgTextView.setLineSpacing(DensityUtils.dip2px(10).toFloat(), 1.0f)
                dialog.msgTextView.setTextColor(Color.parseColor("#534F63"))
                dialog.setContent(spannableMsg)
                dialog.setConfirmText("切换")
                dialog.setCancelText("不切换")
                dialog.setCanceledOnTouchOutside(true)
                dialog.setDialogRadius(12)
                dialog.setBottomView(bottomView)
                dialog.setCancleListener(CancelClickListener)
                dialog.setConfirmListener(ConfirmClickListener(this, nearestStore, logJson))
                // The checkbox is passed so its state is read when the dialog closes, not when it
                // is built.
                dialog.setOnDismissListener(DismissListener(checkBottom, logJson))

                PreferenceHelper.getInstance().setString(KEY_TIP_FIND_NEAREST_STORE, DateUtils2.getDayString(Date()))
            }
        }

        /**
         * Cancel only dismisses, so the dismiss listener still saves the checkbox state and logs
         * the close event.
         */
        object CancelClickListener : DialogCancelListener {
            override fun onDialogCancleClick(view: View?, dialog: CommonDialog) {
                dialog.dismiss()
            }
        }


        /**
         * Binds the nearest store using the city id and name found by searchNearestStore, and does
         * not dismiss the dialog itself.
         */
        class ConfirmClickListener(private val callback: NearestStoreCallback, private val nearestStore: StoreListResult.DataBean, private val logJson: JSONObject) : DialogConfirmListener {
            override fun onDialogConfirmClick(view: View?, dialog: CommonDialog?) {
                callback.viewModel.bindStore(callback.bean.city_id.toString(), callback.address.city, nearestStore)

                try {
                    // Overwrites the current store id in the shared log object, so any event that
                    // logs it afterwards carries the nearest store's id.
                    logJson.put("store_id", nearestStore.id)
                    ThirdLog.logTrack("home_changestore_change", logJson)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        class DismissListener(private val checkNext: CheckBox, private val logJson: JSONObject) : DialogInterface.OnDismissListener {
            override fun onDismiss(dialogInterface: DialogInterface?) {
                // The checkbox state is written on every close, so a checked box stops later
                // prompts and an unchecked one leaves them on.
                PreferenceHelper.getInstance().setBoolean(KEY_HIDE_CHANGE_STORE, checkNext.isChecked)
                ThirdLog.logTrack("home_changestore_close", logJson)
                if (checkNext.isChecked) {
                    ThirdLog.logTrack("home_changestore_Noexposure", logJson)
                }
            }
        }
    }

    /**
     * The store is bound on the server first, and local selection state changes only in
     * StoreSelectCallback after that request succeeds.
     */
    fun bindStore(cityId: String, cityName: String, nearestStore: StoreListResult.DataBean) {
        pend(StoreDetailApi.chooseStore(nearestStore.id, cityId, StoreSelectCallback(nearestStore, cityId, cityName)))
    }

    class StoreSelectCallback(private val nearestStore: StoreListResult.DataBean, private val cityId: String, private val cityName: String) : ApiCallback<Any>() {
        override fun onSuccess(response: Any?) {
            // Runs only on success, so a failed request leaves the saved store and city unchanged.
            SelectedStore.putSelectStore(true, nearestStore.id, nearestStore.storeName)
            // cityId comes from city_id.toString() and is parsed back to an Int here.
            CityUtils.setLocation(cityId.toInt(), cityName, 1003)
        }
    }

    /**
     * An ImageSpan whose drawable is drawn vertically centred on the text around it, not on the
     * baseline.
     */
    class CenteredImageSpan(context: Context, drawableRes: Int) : ImageSpan(context, drawableRes) {
        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val b = drawable
            val fm = paint.fontMetricsInt
            // Midpoint of ascent and descent minus half the drawable height, e.g. y=40,
            // ascent=-30, descent=8 and bounds.bottom=20 give (48+10)/2 - 10 = 19, so the icon
            // spans 19 to 39 and is centred at 29.
            val transY = (y + fm.descent + y + fm.ascent) / 2 - b.bounds.bottom / 2
            // save and restore keep the translation from shifting anything drawn after this span.
            canvas.save()
            canvas.translate(x, transY.toFloat())
            b.draw(canvas)
            canvas.restore()
        }
    }
}
