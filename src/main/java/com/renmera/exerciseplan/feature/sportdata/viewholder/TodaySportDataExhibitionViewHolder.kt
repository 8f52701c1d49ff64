/*
 * Fills a two-card row on the after-running screen: the first card shows today's latest run or a
 * prompt to run, and the second is a fixed card that leads to free training records. The companion
 * getViewHolder inflates the row and passes in the Activity, which the holder keeps for routing
 * and permission requests. The constructor rounds both cards once, while bindData sets texts,
 * images and click handlers on every bind. The first card's action button asks for camera
 * permission and, once it is granted, opens the QR code route through gotoScanActivity.
 */
package com.renmera.exerciseplan.feature.sportdata.viewholder

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.business.permission.PermissionConstants
import com.common.business.permission.PermissionManager
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.common.business.utils.ViewUtils
import com.renmera.commonui.utils.ListItem
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.GetTodayExerciseInfoBean
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.sdk.common.time.ServerClock
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils

/*
* 跑步后界面
* */
class TodaySportDataExhibitionViewHolder(var activity: Activity,itemView: View) : RecyclerView.ViewHolder(
	itemView
) {
	/**
	 * Both cards get a 12dp corner radius, converted to pixels, only once here because the views
	 * are reused across bindings.
	 */
	init {
		itemView.let {
			(it.findViewById(R.id.cl_today_exhibition_item1) as RoundConstraintLayout).setRadius(
				DensityUtils.dip2px(
					12
				)
			)
			(it.findViewById(R.id.cl_today_exhibition_item2) as RoundConstraintLayout).setRadius(
				DensityUtils.dip2px(
					12
				)
			)
		}
	}


	/**
	 * Each call reassigns the click handlers, so a recycled holder takes on the current item's
	 * behaviour.
	 */
	fun bindData(item: TodaySportDataExhibitionViewHolder.ExhibitionItem) {
		itemView?.apply {
			// With a null bean or null data the first card's text, icon and click are left as they
			// are, so a recycled row keeps its last values; only the second card and the buttons
			// are set.
			if (item.getTodayExerciseInfoBean != null && item.getTodayExerciseInfoBean!!.data != null) {
				val bindBean  = item.getTodayExerciseInfoBean!!
				bindBean.let {
					val data = bindBean.data ?: return@let
					// Only an empty value or exactly "0" counts as no run; "0.0" would take the
					// completed branch.
					if (StringUtils.isEmpty(data.todayLatestRunningDistance)||data.todayLatestRunningDistance.equals("0")){
						findViewById<TextView>(R.id.tv_today_exhibition_item1_content).setText( "快来跑步吧～")
						findViewById<TextView>(R.id.tv_today_exhibition_item1_content2).setText( "今天还没跑步哦～")
						findViewById<ImageView>(R.id.ic_today_exhibition_item1_main_icon).setImageResource(R.mipmap.exercise_ic_today_treadmill_zero)

						ViewUtils.onClick(findViewById<RoundConstraintLayout>(R.id.cl_today_exhibition_item1)){
						}

					}else{
						// For example a distance of "3.2" with unit "km" shows "太棒了，完成 3.2 km～".
						findViewById<TextView>(R.id.tv_today_exhibition_item1_content).setText("太棒了，完成 ${data.todayLatestRunningDistance} ${data.todayLatestRunningDistanceUnit}～")
						findViewById<TextView>(R.id.tv_today_exhibition_item1_content2).setText("${data.todayLatestRunningSpeed}Km/h,用时${data.todayLatestRunningMins}min")
						findViewById<ImageView>(R.id.ic_today_exhibition_item1_main_icon).setImageResource(R.mipmap.exercise_ic_complete_running)
						ViewUtils.onClick(findViewById<RoundConstraintLayout>(R.id.cl_today_exhibition_item1)){
							// The endTime query value is read from ServerClock when the card is
							// tapped, not when it is bound.
							val url = "lekefitness://app.renmera.com/platform/runningscore?endTime=${ServerClock.currentTimeMillis()}"
							UrlRouter(activity).router(url)
						}
					}
				}
			}
			// The second card does not depend on the item, so it shows the same content in every
			// binding.
			findViewById<TextView>(R.id.tv_today_exhibition_item2_content).setText("快来撸铁吧")
			findViewById<TextView>(R.id.tv_today_exhibition_item2_content2).setText("记录每一滴汗水～")
			findViewById<TextView>(R.id.ic_today_exhibition_item2_title).setText("自由训练")
			findViewById<ImageView>(R.id.ic_today_exhibition_item2_main_icon).setImageResource(R.mipmap.exercise_ic_recond_sport_main)
			findViewById<ImageView>(R.id.ic_today_exhibition_item2_tag).setImageResource(R.mipmap.exercise_ic_recond_sport)
			findViewById<RoundLinearLayout>(R.id.tv_today_exhibition_item2_do_action).setBackgroundColor(Color.parseColor("#FF5A20"));
			findViewById<RoundLinearLayout>(R.id.tv_today_exhibition_item2_do_action).setRadius(DensityUtils.dip2px(15))
			findViewById<TextView>(R.id.tv_today_exhibition_item2_do_action_text).setText("去记录")


			// Opens the sport record entry route and then logs a free training tracking event.
			ViewUtils.onClick(findViewById<RoundLinearLayout>(R.id.tv_today_exhibition_item2_do_action)){
				RouterHelper.goRouter(activity, "/healthRecord/recordSportHomeEnter")
				ThirdLog.logTrack("record_free_training", null)

			}
			// The treadmill button is wired whether or not data is present: it starts the camera
			// permission flow and logs the click.
			ViewUtils.onClick(findViewById<CustomTextView>(R.id.tv_today_exhibition_item1_do_action)){
				gotoScan()
				LeoLog.elementClick("TreadmillBtn").page("TodaySport").log()

			}

		}
	}
	/**
	 * A list entry for this row; leaving the bean null leaves the first card unset.
	 */
	class ExhibitionItem : ListItem {
		var getTodayExerciseInfoBean: GetTodayExerciseInfoBean? = null
	}

	/**
	 * The permission result comes back through the callback, so the QR route opens only from
	 * onGranted.
	 */
	private fun gotoScan() {
		if (activity != null) {
			// 动态申请权限（Activity调用）
			PermissionManager.requestPermission(activity,
				object : PermissionManager.PermissionResultCallback {
					override fun onGranted(permissions: List<String>) {
						gotoScanActivity()
					}

					// A settings dialog is shown only if the camera permission is always denied;
					// after an ordinary denial nothing happens and the user can tap again.
					override fun onDenied(permissions: List<String>) {
						if (PermissionManager.hasAlwaysDeniedPermission(
								activity, *PermissionConstants.CAREMA
							)
						) {
							PermissionManager.showSettingDialog(
								activity,
								"您拒绝了系统授权摄像头权限，将不能正常使用相机。请在应用权限中打开权限"
							)
						}
					}
				}, *PermissionConstants.CAREMA)
		}
	}
	/**
	 * Called from onGranted once the camera permission is granted.
	 */
	fun gotoScanActivity(){
		UrlRouter(activity).router("lekefitness://app.renmera.com/platform/qrcode")
	}
	companion object {
		/**
		 * Inflates with the parent for layout params but without attaching, because RecyclerView
		 * adds the view to the parent itself.
		 */
		fun getViewHolder(activity: Activity,parent: ViewGroup): TodaySportDataExhibitionViewHolder {
			val itemView = LayoutInflater.from(activity).inflate(R.layout.exercise_item_today_sport_data2_exhibition, parent, false)
			return TodaySportDataExhibitionViewHolder(activity,itemView)
		}
	}

}
