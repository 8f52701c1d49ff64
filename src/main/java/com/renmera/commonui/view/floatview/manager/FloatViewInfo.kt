package com.renmera.commonui.view.floatview.manager

import android.graphics.Point

/**
 * 浮窗信息(界面方向的坐标)
 */
data class FloatViewInfo(var orientation: Int, var portraitPoint: Point, var landscapePoint: Point)
