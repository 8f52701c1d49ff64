/*
 * Pages through media in a HackyViewPager and plays a video when its page is settled on.
 * afterCreate runs initView, which builds the pager listener and BrowseAdapter, then setData,
 * which fills the adapter. On each page change, the previously playing view and all GSY videos are
 * released. A delayed play is then posted for the new page if the adapter holds a video view for
 * it. Resume, pause and destroy are forwarded to the adapter.
 */
package com.renmera.gallery.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.util.Log

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.common.business.base.AbsFragment
import com.renmera.commonui.view.HackyViewPager
import com.renmera.gallery.R
import com.renmera.gallery.model.bean.GalleryMedia
import com.renmera.gallery.ui.adapter.BrowseAdapter
import com.renmera.gallery.view.VideoItemView
import com.renmera.gallery.viewmodel.GalleryViewModel
import com.shuyu.gsyvideoplayer.GSYVideoManager

@Deprecated("已废弃")
class BrowseFragment : AbsFragment() {
    private lateinit var mViewModel: GalleryViewModel
    private lateinit var mViewPager: HackyViewPager
    internal lateinit var mAdapter: BrowseAdapter
    companion object {
        fun newInstance(): BrowseFragment {
            return BrowseFragment()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mViewModel = ViewModelProvider(this).get(GalleryViewModel::class.java)
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_browse
    }

    /**
     * initView must come first, because setData uses mViewPager and mAdapter, which are lateinit
     * and only assigned there.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
        setData()
    }

    override fun onResume() {
        super.onResume()
        mAdapter?.let {
            it!!.onResume()
        }
    }

    override fun onPause() {
        mAdapter?.let {
            it!!.onPause()
        }
        super.onPause()
    }

    /**
     * Pending delayed plays are dropped before the adapter is destroyed, so none runs afterwards.
     */
    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        mAdapter?.let {
            it!!.onDestroy()
        }
        super.onDestroy()
    }

    // 数据
    internal var mVideoItemView: VideoItemView? = null
    /**
     * Created on the thread that builds the fragment and uses its looper; it only carries the
     * delayed video start.
     */
    internal var mHandler : Handler = Handler()
    fun setData() {
        showContentView()
        // Twelve entries are built; entries 1 to 3 have type 1 and the rest keep GalleryMedia
        // defaults.
        val mediaList = arrayListOf<GalleryMedia>()
        mediaList.add(GalleryMedia())
        var media = GalleryMedia().apply {
            type = 1
        }
        mediaList.add(media)
        media = GalleryMedia().apply {
            type = 1
        }
        mediaList.add(media)
        media = GalleryMedia().apply {
            type = 1
        }
        mediaList.add(media)
        mediaList.add(GalleryMedia())
        mediaList.add(GalleryMedia())
        mediaList.add(GalleryMedia())
        mediaList.add(GalleryMedia())
        mediaList.add(GalleryMedia())
        mediaList.add(GalleryMedia())
        mediaList.add(GalleryMedia())
        mediaList.add(GalleryMedia())
        mViewPager.adapter = mAdapter
        mAdapter.setData(mediaList)
    }

    private fun  initView() {
        mViewPager = findViewById(R.id.browse_viewpager) as HackyViewPager
        // Keeps one page on each side of the current one alive.
        mViewPager.offscreenPageLimit = 1
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                Log.e("gallerydev", "state = " + state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                if (mVideoItemView != null) {
                    mVideoItemView?.let {
                        it.release()
                    }
                    Log.e("gallerydev" , "release all")
                    GSYVideoManager.releaseAllVideos()
                    mVideoItemView = null
                }
                // Clearing pending posts here means a fast swipe plays only the last page.
                // Selecting page 2 then page 3 within 200 ms removes page 2's start and plays only
                // page 3.
                mHandler.removeCallbacksAndMessages(null)
                if (mAdapter.getVideoViewMap().containsKey(position)) {
                    Log.e("gallerydev", "position = " + position)
                    val videoItemView = mAdapter.getVideoViewMap().get(position)
                    mHandler.removeCallbacksAndMessages(null)
                    mHandler.postDelayed(object : Runnable {
                        override fun run() {
                            videoItemView?.let {
                                it.playVideo(mAdapter.getData().get(position).photoUrl, mAdapter.getData().get(position).videoCoverImg, position)
                            }
                            // Remembered so the next page change can release it.
                            mVideoItemView = videoItemView
                        }

                    }, 200)
                }
            }

        })
        mAdapter = BrowseAdapter(activity)
    }
}
