/*
 * Pull-down refresh header for the SmartRefreshLayout library that inflates its own layout, binds
 * the inherited arrow, progress and title views, and updates the title and arrow as the refresh
 * state changes. Each text comes from the companion's override when that is non-null, or from a
 * string resource otherwise, and is read once at construction. onStateChanged sets the title for
 * the pulling, refreshing, release, second-level and loading states. onFinish shows the finish or
 * failure text before handing control to the base class.
 */
package com.renmera.fitness.view

import android.content.Context
import android.os.Vibrator
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.common.business.manager.UserInfoManager
import com.scwang.smart.refresh.classics.ClassicsAbstract
import com.renmera.fitness.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

class HomeRefreshHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ClassicsAbstract<HomeRefreshHeader>(context, attrs, 0), RefreshHeader {

    /**
     * Display texts resolved in init; each is non-null afterwards because getString supplies the
     * fallback.
     */
    protected var mTextPulling: String? //"下拉刷新"
    protected var mTextRefreshing: String? //"刷新中..."
    protected var mTextLoading: String?
    protected var mTextRelease: String? //"松手刷新，继续下拉 进入乐刻二楼"
    protected var mTextFinish: String?
    protected var mTextFailed: String?
    protected var mTextSecondary: String?

    init {
        // Inflation must come first because the lookups below search this layout; a missing id
        // would make a cast throw.
        inflate(context, R.layout.app_home_srl_refresh_header, this)
        mArrowView = findViewById<View>(R.id.srl_classics_arrow) as ImageView
        mProgressView = (findViewById<View>(R.id.srl_classics_progress) as ImageView)!!
        mTitleText = findViewById<View>(R.id.srl_classics_title) as TextView
        // Each text prefers the companion value. For example, REFRESH_HEADER_LOADING defaults to
        // null, so mTextLoading falls back to R.string.srl_header_loading, while
        // REFRESH_HEADER_PULLING defaults to a literal that wins.
        mTextPulling =
            if (Companion.REFRESH_HEADER_PULLING != null) Companion.REFRESH_HEADER_PULLING!! else context.getString(
                R.string.srl_header_pulling
            )
        mTextLoading =
            if (Companion.REFRESH_HEADER_LOADING != null) Companion.REFRESH_HEADER_LOADING!! else context.getString(
                R.string.srl_header_loading
            )
        mTextRelease =
            if (Companion.REFRESH_HEADER_RELEASE != null) Companion.REFRESH_HEADER_RELEASE!! else context.getString(
                R.string.srl_header_release
            )
        mTextFinish =
            if (Companion.REFRESH_HEADER_FINISH != null) Companion.REFRESH_HEADER_FINISH!! else context.getString(
                R.string.srl_header_finish
            )
        mTextFailed =
            if (Companion.REFRESH_HEADER_FAILED != null) Companion.REFRESH_HEADER_FAILED!! else context.getString(
                R.string.srl_header_failed
            )
        mTextSecondary =
            if (Companion.REFRESH_HEADER_SECONDARY != null) Companion.REFRESH_HEADER_SECONDARY!! else context.getString(
                R.string.srl_header_secondary
            )
        mTextRefreshing =
            if (Companion.REFRESH_HEADER_REFRESHING != null) Companion.REFRESH_HEADER_REFRESHING!! else context.getString(
                R.string.srl_header_refreshing
            )
        // A null interpolator gives the progress view's animations linear timing.
        mProgressView.animate().setInterpolator(null)

        // Edit mode previews the refreshing state; at runtime the header starts in the pulling
        // state with the progress view hidden.
        mTitleText.setText(if (isInEditMode) mTextRefreshing else mTextPulling)
        if (isInEditMode)
            mArrowView.setVisibility(View.GONE)
        else
            mProgressView.setVisibility(View.GONE)


    }

    /**
     * Sets the finish or failure text, then returns the base class's value unchanged.
     */
    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        if (success) {
            mTitleText.setText(mTextFinish)
        } else {
            mTitleText.setText(mTextFailed)
        }

        return super.onFinish(layout, success )
    }

    /**
     * Maps each layout state to a title and arrow handling; states not listed leave the header as
     * it is.
     */
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        val arrowView = mArrowView
        when (newState) {
            // Idle and pulling make the arrow visible again, since the refreshing and loading
            // states hide it.
            RefreshState.None, RefreshState.PullDownToRefresh -> {
                mTitleText.setText(mTextPulling)
                arrowView.setVisibility(View.VISIBLE)
                arrowView.animate().rotation(0.0f)
            }
            // Released and refreshing share one text, and both hide the arrow.
            RefreshState.Refreshing, RefreshState.RefreshReleased -> {
                mTitleText.setText(mTextRefreshing)
                arrowView.setVisibility(View.GONE)
            }
            RefreshState.ReleaseToRefresh -> {

                // Chosen from login state each time this state is entered, so the value set in
                // init is replaced: logged-in users see the longer prompt and others the short
                // one.
                mTextRelease = if (UserInfoManager.isLogin()) "松手刷新，继续下拉 进入乐刻二楼" else "松手刷新"
                mTitleText.setText(mTextRelease)

                // Rotation stays at 0 here, as in the pulling state, so the arrow does not flip on
                // release.
                arrowView.animate().rotation(0.0f)
            }
            // At the second-level threshold this shows the secondary text and vibrates for 30 ms;
            // the as? cast and ?. skip the vibration when no Vibrator is returned.
            RefreshState.ReleaseToTwoLevel -> {
                mTitleText.setText(mTextSecondary)
                arrowView.animate().rotation(0.0f)
                (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(30L)
            }
            // Loading hides the arrow and shows mTextLoading, which is the resource text unless
            // REFRESH_HEADER_LOADING was set before construction.
            RefreshState.Loading -> {
                arrowView.setVisibility(View.GONE)
                mTitleText.setText(mTextLoading)
            }
            else -> {}
        }
    }

    /**
     * Process-wide overrides, read only in init, where null means use the string resource; changes
     * reach only headers created afterwards.
     */
    companion object {
        var REFRESH_HEADER_PULLING: String? = "下拉刷新"
        var REFRESH_HEADER_REFRESHING: String? = "刷新中..."
        var REFRESH_HEADER_LOADING: String? = null
        var REFRESH_HEADER_RELEASE: String? = "松手刷新，继续下拉 进入乐刻二楼"
        var REFRESH_HEADER_FINISH: String? = null
        var REFRESH_HEADER_FAILED: String? = null
        var REFRESH_HEADER_SECONDARY: String? = "松手进入二楼"
    }
}
