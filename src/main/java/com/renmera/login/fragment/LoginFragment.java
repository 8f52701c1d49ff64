/*
 * Shows a two-page login screen: a pager holding a code-entry page and a password page, tabs bound
 * to that pager, and a back button. newInstance puts the phone number in the arguments, onCreate
 * reads it into mPhone, and initView passes it to the pager adapter, which hands it to each page
 * it creates. The pages are built with the child fragment manager, so they live inside this
 * fragment. Page changes are only logged.
 */
package com.renmera.login.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.business.base.BaseFragment;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.login.R;
import com.renmera.sdk.common.utils.LogUtils;

public class LoginFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * Bundle key that newInstance writes the phone under and onCreate reads it back from.
     */
    private static final String ARG_PHONE = "arg_phone";
    private static final String TAG = "LoginFragment";
    /**
     * Shared by getCount and the tab display number; getItem returns the code page for 0 and the
     * password page for any other index, so a higher count would repeat the password page.
     */
    public static final int FRAGMENT_COUNT = 2;

    private String mPhone;
    private OnFragmentInteractionListener mListener;
    ImageView img_back;
    ViewPager viewpager;
    private XTabLayout tabLayout;

    public LoginFragment() {

    }

    /**
     * Passing the phone through the arguments lets the framework restore it when it re-creates the
     * fragment through the empty constructor.
     */
    public static LoginFragment newInstance(String phone) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PHONE, phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Arguments are null only when the constructor is used directly; mPhone then stays null
        // and reaches both pages as null.
        if (getArguments() != null) {
            mPhone = getArguments().getString(ARG_PHONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.login_fragment_login, container, false);
        // setImportantForAutofill exists only from API 26, so older devices skip it;
        // NO_EXCLUDE_DESCENDANTS keeps autofill off for this view and every view inside it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            rootView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        img_back = rootView.findViewById(R.id.img_back);
        tabLayout = rootView.findViewById(R.id.xtablayout);
        viewpager = rootView.findViewById(R.id.viewpager);
        viewpager.addOnPageChangeListener(this);
        // The child fragment manager scopes the pages to this fragment's lifecycle rather than the
        // activity's.
        viewpager.setAdapter(new LoginPagerAdapter(getChildFragmentManager(), mPhone));
        viewpager.setCurrentItem(0);
        tabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(XTabLayout.GRAVITY_FILL);
        // Tabs are created from the pager's adapter here, so the labels below can be set only
        // after this call, and getTabAt(1) depends on FRAGMENT_COUNT being at least 2.
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.getTabAt(0).setText("验证码登录");
        tabLayout.getTabAt(1).setText("密码登录");
        tabLayout.setxTabDisplayNum(FRAGMENT_COUNT);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is left to the host activity's own handling instead of popping anything
                // here.
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so no reference to the host outlives the attachment.
        mListener = null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        LogUtils.d(TAG, "onPageSelected: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Static, so it holds no reference to the enclosing fragment; the phone is copied in once at
     * construction.
     */
    private static class LoginPagerAdapter extends FragmentStatePagerAdapter {

        private String mPhone;

        public LoginPagerAdapter(FragmentManager fm, String phone) {
            super(fm);
            mPhone = phone;
        }

        @Override
        public Fragment getItem(int position) {
            LogUtils.d(TAG, "PagerAdapter getItem: " + position);
            if (position == 0) {
                return InputCaptchaFragment.newInstance(mPhone, 0, 0);
            } else {
                return InputPwdFragment.newInstance(mPhone, 0);
            }
        }

        @Override
        public int getCount() {
            return FRAGMENT_COUNT;
        }
    }

}
