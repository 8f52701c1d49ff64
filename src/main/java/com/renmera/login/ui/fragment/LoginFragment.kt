/*
 * Hosts a two-page login screen: a view pager paired with a scrollable tab strip, with a captcha
 * page at index 0 and a password page at index 1. The phone number comes from the fragment
 * arguments in onCreate and is passed into both child pages through the pager adapter. initView
 * runs from onViewCreated, after the layout is inflated, because it reaches the pager, tab strip
 * and back image through synthetic view properties.
 */
package com.renmera.login.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.common.business.base.BaseFragment
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.login.R
import com.renmera.sdk.common.utils.LogUtils
import kotlinx.android.synthetic.main.login_fragment_login.*

class LoginFragment : BaseFragment(), ViewPager.OnPageChangeListener {

    // Starts empty and is filled from arguments in onCreate, which runs before initView reads it
    // for the adapter.
    private var mPhone = ""

    companion object {

        private const val ARG_PHONE = "arg_phone"

        private const val TAG = "LoginFragment"

        /**
         * Factory that stores the phone in the arguments bundle, so the value is read back in
         * onCreate.
         */
        fun newInstance(phone: String) = LoginFragment().apply {
            val bundle = Bundle()
            bundle.putString(ARG_PHONE, phone)
            arguments = bundle
        }

        const val FRAGMENT_COUNT = 2


        /**
         * The pages are built by the child fragment manager. getCount is fixed at FRAGMENT_COUNT,
         * so getItem only sees positions 0 and 1.
         */
        class LoginFragmentPagerAdapter(fm: FragmentManager, private val mPhone: String): FragmentStatePagerAdapter(fm) {
            override fun getItem(position: Int): Fragment {
                LogUtils.d(TAG, "PagerAdapter getItem: $position")
                // Position 0 gives the captcha page and any other position gives the password
                // page.
                return if(position == 0){
                    InputCaptchaFragment.newInstance(mPhone, 0, 0)
                }else {
                    InputPwdFragment.newInstance(mPhone, 0)
                }
            }

            override fun getCount(): Int {
                return FRAGMENT_COUNT
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        LogUtils.d(TAG, "onPageSelected: $position")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtils.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        // A missing bundle or missing key both give an empty phone, never null.
        mPhone = arguments?.getString(ARG_PHONE) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.login_fragment_login, container, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Autofill exclusion exists only from API 26, hence the version check.
            view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        viewpager.addOnPageChangeListener(this)
        viewpager.adapter = LoginFragmentPagerAdapter(childFragmentManager, mPhone)
        viewpager.currentItem = 0
        xtablayout.setTabMode(XTabLayout.MODE_SCROLLABLE)
        xtablayout.setTabGravity(XTabLayout.GRAVITY_FILL)
        // The adapter defines no page titles, so the tab texts are set after linking the tabs; ?.
        // skips a tab that does not exist.
        xtablayout.setupWithViewPager(viewpager)
        xtablayout.getTabAt(0)?.text = "输入验证码"
        xtablayout.getTabAt(1)?.text = "输入密码"
        xtablayout.setxTabDisplayNum(2)
        img_back.setOnClickListener {
            // Back is handed to the host activity; nothing happens if the fragment is detached.
            activity?.onBackPressed()
        }
    }


}
