/*
 * Hosts a two-page tabbed screen that switches between an explore-club fragment and a my-club-list
 * fragment. onCreate requests the window transition features, reads an optional starting page from
 * the "position" extra, and calls initView to wire the pager adapter, tab layout and page
 * listener. currentPosition is shared by the intent, the page-change listener and the event
 * handler. The activity stays on the event bus from onCreate until onDestroy, and any EmptyBeanI
 * event sends the pager back to the first page.
 */
package com.renmera.sns.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Build
import android.os.Bundle
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.common.business.base.BaseActivity
import com.common.business.utils.ViewUtils
import com.renmera.circle.R
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sns.wrapper.EmptyBeanI
import com.renmera.sns.fragment.ExploreClubFragment
import com.renmera.sns.fragment.MyClubListFragment
import kotlinx.android.synthetic.main.circle_activity_club_list_new.*
import org.greenrobot.eventbus.Subscribe

@Route(path = "/club/popularClubList")
class ClubListActivity2 : BaseActivity() {

    /**
     * Index of the page to show. It starts at 0, may be overwritten from the intent, and follows
     * every page selection.
     */
    var currentPosition: Int = 0
    /**
     * Fragments are created lazily by the adapter and cached, so repeated getItem calls for a page
     * reuse one instance.
     */
    var exploreFragment: ExploreClubFragment? = null
    var myclubFragment: MyClubListFragment? = null
    /**
     * Their count of two sets the adapter's page count, and indexes 0 and 1 match the explore and
     * my-club fragments.
     */
    val titles: List<String> = listOf("发现", "我的");

    /**
     * The parameter is Any, so every posted event arrives here; only EmptyBeanI instances act,
     * resetting the pager to page 0.
     */
    @Subscribe
    fun onEvent(event: Any) {

        if (event is EmptyBeanI) {
            currentPosition = 0
            viewpager.setCurrentItem(currentPosition)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so these calls come ahead of
        // super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS) // 切换涉及到UI动画的支持
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS) // 开启切换动画的支持
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.circle_activity_club_list_new)
        // Registration happens after setContentView because the handler touches viewpager; it is
        // paired with unregister in onDestroy.
        EventBusManager.getInstance().register(this)

        // The default is replaced only when the key exists, e.g. an extra of 1 opens the second
        // page; the value is not range-checked here.
        if (intent?.extras?.containsKey("position") == true) {
            currentPosition = intent?.extras?.getInt("position", 0)!!
        }
        initView()
    }

    private fun initView() {
        ViewUtils.onClick(iv_back) { finish() }
        // 设置ViewPagerFixed 缓存数量
        viewpager.offscreenPageLimit = 2
        // 设置适配器
        viewpager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int = titles.size

            // Pages 0 and 1 return the cached fragment, creating it on first request. Any other
            // index returns a fresh uncached list fragment, which a count of two does not reach.
            override fun getItem(position: Int): Fragment {
                if (position == 0) {
                    if (exploreFragment == null) {
                        exploreFragment = ExploreClubFragment()
                    }
                    return exploreFragment!!
                } else if (position == 1) {
                    if (myclubFragment == null) {
                        myclubFragment = MyClubListFragment();
                    }
                    return myclubFragment!!
                }

                return MyClubListFragment()
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return titles[position]
            }
        }

        // 设置标签模式
        xtablayout.tabMode = XTabLayout.MODE_FIXED
        // 设置标题位置
        xtablayout.tabGravity = XTabLayout.GRAVITY_FILL
        xtablayout.setxTabDisplayNum(2)
        // The tabs take their labels from getPageTitle, so this call must follow setting the
        // adapter.
        xtablayout.setupWithViewPager(viewpager)
        viewpager.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps currentPosition in step with swipes and tab taps.
            override fun onPageSelected(position: Int) {
                currentPosition = position
            }

        })
        // This is set last, once the adapter exists, so the starting page read from the intent is
        // shown.
        viewpager.currentItem = currentPosition
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getInstance().unregister(this)
    }

}
