/*
 * Base activity that makes the status bar transparent by default and lets subclasses opt out by
 * overriding setTransBar. setTransBar is read twice: in onCreate, before the base onCreate runs,
 * to let content draw under a transparent status bar on API 21 and above, and in
 * onAttachedToWindow, where only a false result switches the window to a light status bar through
 * StatusBarUtils.
 */
package com.renmera.kotlin.dailysport.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.common.business.base.BaseActivity
import com.renmera.screenadaptation.util.StatusBarUtils

abstract class KtBaseActivity : BaseActivity() {

    open fun setTransBar(): Boolean {
        return true
    }

    override fun closeChangeStatusBar() {
        super.closeChangeStatusBar()
        // Set after the base call, so the flag is false once this method returns whatever the base
        // method did with it.
        isSetStatusBar = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (setTransBar()) {
            return
        }
        StatusBarUtils.setWindowLightBar(this, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (setTransBar()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //21表示5.0
                val window: Window = window
                // setStatusBarColor only takes effect when FLAG_TRANSLUCENT_STATUS is not set, so
                // that flag is cleared before the color is applied below.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                val decorView: View = window.getDecorView()
                //让应用主题内容占用系统状态栏的空间,注意:下面两个参数必须一起使用 stable 牢固的
                val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                decorView.setSystemUiVisibility(option)
                //添加Flag把状态栏设为可绘制模式
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                //设置状态栏颜色为透明
                window.setStatusBarColor(Color.TRANSPARENT)
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun needWhiteStatusBar(): Boolean {
        return false
    }

}
