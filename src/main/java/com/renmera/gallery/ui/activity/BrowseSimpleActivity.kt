/*
 * A screen registered at route /gallery/browseSimple. afterCreate inflates activity_browse_simple
 * and runs an empty initView, and setData only switches to the content view, so the screen shows
 * the bare layout without any data.
 */
package com.renmera.gallery.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import com.common.business.base.AbsActivity
import com.renmera.gallery.R

/**
 * 相册浏览（未实现）
 */
@Deprecated(message = "已不用，使用LookPictureAct代替")
@Route(path = "/gallery/browseSimple")
class BrowseSimpleActivity : AbsActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_browse_simple
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
        setData()
    }

    private fun initView() {

    }

    fun setData() {
        showContentView()
    }
}
