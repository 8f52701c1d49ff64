/*
 * Public entry point of the floating-window system. A launch call packs the view class, an
 * optional Bundle, the launch mode and the type into an FVIntent and hands it to
 * FloatViewManager.INSTANCE.attach, while removal goes through detach. The object's init block
 * registers FVActivityLifecycleCallbacks on the Application from AppContextHolder when the object
 * is first touched. That block runs before the body of any member call, so the deprecated
 * init(app) only registers when that first attempt failed.
 */
package com.renmera.commonui.view.floatview

import android.app.Application
import android.os.Bundle
import com.renmera.commonui.view.floatview.manager.FVActivityLifecycleCallbacks
import com.renmera.commonui.view.floatview.manager.FVIntent
import com.renmera.commonui.view.floatview.manager.FVLaunchMode
import com.renmera.commonui.view.floatview.manager.FloatViewManager
import com.renmera.commonui.view.floatview.util.FloatLogger
import com.renmera.commonui.view.floatview.widget.AbsFloatView
import com.renmera.sdk.common.app.AppContextHolder

/** @desc 全局悬浮窗系统对外入口
 *
 */
object FloatView {

    /** 悬浮窗层级：第一层 */
    private const val FV_LAYER_FIRST = 1

    /** 悬浮窗层级：结束 */
    private const val FV_LAYER_END = 9

    /** 悬浮窗层级：开始 */
    private const val FV_LAYER_START = 0

    /** 悬浮窗类型：普通 */
    const val FV_TYPE_NORMAL = 1

    /** 悬浮窗类型 ： 次级*/
    const val FV_TYPE_SUB = 2

    /** 悬浮窗类型：开始 */
    private const val FV_TYPE_START = 0

    /** 悬浮窗类型：结束 */
    private const val FV_TYPE_END = 99

    /** 入场/出场动画： 平移 */
    const val FV_ANI_TYPE_PUSH = 0

    /** 入场/出场动画： 淡入淡出 */
    const val FV_ANI_TYPE_TRANSPARENT = 1

    /**
     * Set once the lifecycle callbacks are registered; both the init block and init(app) check it
     * before registering.
     */
    private var mIsInit = false


    @Deprecated(message = "已废弃，由LKFV模块内部初始化")
    fun init(app: Application) {
        if (!mIsInit) {
            mIsInit = true
            app.registerActivityLifecycleCallbacks(FVActivityLifecycleCallbacks())
        }
    }

    /** desc 启动悬浮窗
     * @param targetClass 自定义悬浮窗视图类目标，用来实例化实现类
     * @param bundle 数据源头
     * @param mode 启动模式
     * @param type 悬浮窗类型
     **/

    fun launchFloating(
        targetClass: Class<out AbsFloatView>,
        bundle: Bundle? = null,
        mode: FVLaunchMode = FVLaunchMode.SINGLE_INSTANCE,
        type: Int = FV_TYPE_NORMAL
    ) {
        // When arguments are omitted, the mode defaults to SINGLE_INSTANCE and the type to
        // FV_TYPE_NORMAL.
        val intent = FVIntent.build(targetClass, bundle, mode, type)
        FloatViewManager.INSTANCE.attach(intent)
    }

    /** desc 启动悬浮窗
     * @param targetClass 自定义悬浮窗视图类目标
     * @param bundle 数据源头
     **/

    fun launchFloating(targetClass: Class<out AbsFloatView>, bundle: Bundle) {
        // Behaves like the first overload with a non-null bundle and the default mode and type.
        val mode = FVLaunchMode.SINGLE_INSTANCE
        val type = FV_TYPE_NORMAL
        val intent = FVIntent.build(targetClass, bundle, mode, type)
        FloatViewManager.INSTANCE.attach(intent)
    }

    /** desc 移除悬浮窗
     * @param floatView 要移除的悬浮窗实例
     **/
    fun removeFloating(floatView: AbsFloatView) {
        FloatViewManager.INSTANCE.detach(floatView)
    }


    /**
     * Runs on the first access to FloatView, so any launch or remove call triggers registration.
     */
    init {
        if (!mIsInit) {
            FloatLogger.logE(msg = "初始化LKFV模块>>>>>")
            (AppContextHolder.getApplicationContext() as? Application)?.let {
                it.registerActivityLifecycleCallbacks(FVActivityLifecycleCallbacks())
                mIsInit = true
            }
        } else {
            FloatLogger.logE(msg = "已经初始化LKFV模块啦！！！")
        }
    }
}
