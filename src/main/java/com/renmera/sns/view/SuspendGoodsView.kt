/*
 * Hosts the circle_suspendview layout and forwards goods data and the scene type straight to its
 * goodsview child.
 */
package com.renmera.sns.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.renmera.circle.R
import com.renmera.sns.bean.GoodsInfo
import kotlinx.android.synthetic.main.circle_suspendview.view.*

class SuspendGoodsView : FrameLayout {

    @JvmOverloads
    constructor(context: Context,attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs,defStyleAttr){
        // Must run before setData or setSceneType, since both reach goodsview through this layout.
        LayoutInflater.from(context).inflate(R.layout.circle_suspendview, this)
    }

    
    fun setData(data : GoodsInfo){
        goodsview.setData(data)
    }
    
    fun setSceneType(sceneType : Int){
        goodsview.setSceneType(sceneType)
    }
}
