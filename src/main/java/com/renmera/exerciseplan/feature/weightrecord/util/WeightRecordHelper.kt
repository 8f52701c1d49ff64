/*
 * Supplies defaults and derived values for the weight-record screens: a fallback height and weight
 * taken from the stored user detail, a recommended weight range computed from height, string and
 * status parsing helpers, and shared-element transition setup. The default height and weight read
 * the user detail and fall back to values chosen by isWoman when the stored value is missing. The
 * two transition helpers work as a pair. One launches an activity with a scene transition keyed by
 * a string-resource name, and the other assigns that same name to the target view when the
 * entering shared-element transition ends.
 */
package com.renmera.exerciseplan.feature.weightrecord.util

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View

import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.SharedElementCallback
import androidx.fragment.app.FragmentActivity

import com.common.business.manager.UserInfoManager
import com.renmera.business.utils.UserSessionUtils
import com.renmera.exerciseplan.R

import java.math.BigDecimal
import java.math.RoundingMode

object WeightRecordHelper {

    @JvmStatic
    fun isWoman(): Boolean {
        return "2" == UserSessionUtils.getSelfSex()
    }

    @JvmStatic
    fun getDefaultHeight(): Int {
        // Calling toString on a null detail or a null height yields the text "null", so the check
        // below compares against "null" as well as against empty and "0".
        var height = UserInfoManager.getInstance().getUserDetail()?.height.toString()
        if (TextUtils.isEmpty(height) || "0" == height || "null" == height) {
            height = if (isWoman()) "160" else "170"
        }
        // If the stored text is not an integer, for example "170.5", toInt throws and 170 is
        // returned whatever the sex.
        return try {
            height.toInt()
        } catch (e: Exception) {
            170
        }
    }

    @JvmStatic
    fun getDefaultWeight(): String {
        // Unlike height, the weight is returned as text with no numeric parsing.
        var weight = UserInfoManager.getInstance().getUserDetail()?.weight.toString()
        if (TextUtils.isEmpty(weight) || "0" == weight || "null" == weight) {
            weight = if (isWoman()) "55.0" else "70.0"
        }
        return weight
    }

    @JvmStatic
    fun getRecommendWeightByHeight(height: Int): String {
        // For a height of 160, the result is "47.4~61.2KG".
        return (getMinRecommendWeightByHeight(height) + "~" +
                getMaxRecommendWeightByHeight(height) + "KG")
    }

    @JvmStatic
    fun getMinRecommendWeightByHeight(height: Int): String {
        return BigDecimal(18.5 * (height / 100.toDouble()) * (height / 100.toDouble()))
            .setScale(1, RoundingMode.HALF_UP)
            .toDouble().toString()
    }

    @JvmStatic
    fun getMaxRecommendWeightByHeight(height: Int): String {
        // Uses the same formula with 23.9. For 160, 23.9 × 2.56 = 61.184, which gives "61.2".
        return BigDecimal(23.9 * (height / 100.toDouble()) * (height / 100.toDouble()))
            .setScale(1, RoundingMode.HALF_UP)
            .toDouble().toString()
    }

    fun isNotEmpty(value: String?): Boolean {
        // Null, "", the literal "null", "0" and "0.0" all count as empty.
        return (!TextUtils.isEmpty(value)) && "null" != value && "0" != value && "0.0" != value
    }

    /**
     * Before Lollipop the activity starts with no animation. The shared name comes from the same
     * string resource that setTransitionsAnimationIn assigns on the target screen.
     */
    fun startActivityWithTransitions(view: View, context: Activity, intent: Intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val activityOptions = ActivityOptionsCompat
                .makeSceneTransitionAnimation(
                    context,
                    view,
                    context.getString(R.string.exercise_weight_shared_transition_name)
                )
            context.startActivity(intent, activityOptions.toBundle())
        } else {
            context.startActivity(intent)
        }
    }

    fun setTransitionsAnimationIn(view: View, context: FragmentActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The name is set in onSharedElementEnd, so it is applied only after the entering
            // shared elements finish their transition.
            context.setEnterSharedElementCallback(object : SharedElementCallback() {
                override fun onSharedElementEnd(sharedElementNames: List<String>, sharedElements: List<View>, sharedElementSnapshots: List<View>) {
                    view.transitionName = context.getString(R.string.exercise_weight_shared_transition_name)
                }
            })
        }
    }

    // Only "1" and "2" map to a plan status; anything else yields 0
    fun getWeightPlanStatus(statusString: String?): Int {
        // Because isNotEmpty rejects "0" and "0.0", those inputs return 0 here before the explicit
        // checks run.
        return if (!isNotEmpty(statusString)) {
            0
        } else {
            if ("1" == statusString) {
                1
            } else if ("2" == statusString) {
                2
            } else {
                0
            }
        }
    }
}
