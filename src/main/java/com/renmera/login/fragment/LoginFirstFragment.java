/*
 * Collects a phone number as the first login step, alongside WeChat and Alipay login icons, an
 * agreement checkbox and a guide image pager that cycles on its own. The phone field is prefilled
 * from the arguments and then from the phone LiveData of the activity-scoped
 * LoginRegisterViewModel. The next button is enabled only for text that isPhoneNum accepts. Clicks
 * go to OnLoginFirstListener, which the host activity must implement. The pager advances every
 * delayedTime ms: a handler receives MSG_AUTO and calls atomicOption, which moves the page and
 * reposts the message. The page index lives in an AtomicInteger that swipes also update, and
 * onDestroyView removes the pending message.
 */
package com.renmera.login.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.business.config.ProtocolUrls;
import com.common.business.base.BaseFragment;
import com.common.business.utils.ClickUtils;
import com.common.business.utils.HtmlUtils;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.view4.HomeViewPagerIndicatorView;
import com.renmera.log.LeoLog;
import com.renmera.login.R;
import com.renmera.login.utils.LogHelper;
import com.renmera.login.viewmodel.LoginRegisterViewModel;
import com.renmera.net.reader.AppKeyReader;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sdk.common.utils.AppPackages;
import com.renmera.sdk.common.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 登录第一步：输入手机号
 */
public class LoginFirstFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "LoginFirstFragment";
    private OnLoginFirstListener mListener;

    private static final String ARG_LAST_LOGIN_PHONE = "last_login_phone";

    private String mLastLoginPhone;

    TextView tv_agreement;
    TextView tv_help;
    Button btn_next;
    EditText et_phone_num;
    ImageView iv_clean_phone_num;
    ViewPager vp_guide;
    FrameLayout layout_guide;
    HomeViewPagerIndicatorView indicator_guide;
    GuidePagerAdapter adapter;
    /**
     * Drawable ids, one per guide page, shown in the order login_guide_3, login_guide_2,
     * login_guide_1. The adapter keeps this same list instance.
     */
    List<Integer> guideImageList = new ArrayList<>();
    ImageView lay_login_wx;
    ImageView lay_login_zfb;
    CheckBox checkBox;

    LoginRegisterViewModel loginRegisterViewModel;

    public LoginFirstFragment() {
        // Required empty public constructor
    }

    public static LoginFirstFragment newInstance(String lastLoginPhone) {
        LoginFirstFragment fragment = new LoginFirstFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LAST_LOGIN_PHONE, lastLoginPhone);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mLastLoginPhone = getArguments().getString(ARG_LAST_LOGIN_PHONE);
        }
        // The provider is scoped to the activity, so fragments of the same activity that use it
        // share one instance and its phone LiveData. getActivity() is non-null here because
        // onCreate runs after attach.
        loginRegisterViewModel = new ViewModelProvider(getActivity(),
                new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(LoginRegisterViewModel.class);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.login_fragment_login_first_screen, container, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        // onCreateView can run again on the same fragment instance. Without the clear, the list
        // would grow to 6, 9 and so on, and the page count with it.
        guideImageList.clear();
        guideImageList.add(R.drawable.login_guide_3);
        guideImageList.add(R.drawable.login_guide_2);
        guideImageList.add(R.drawable.login_guide_1);
        initView(view);
        initGuideView();
        return view;
    }


    ImageView img_back;

    private void initView(View view) {
        img_back = view.findViewById(R.id.img_back);
        et_phone_num = view.findViewById(R.id.edit_phone);
        iv_clean_phone_num = view.findViewById(R.id.img_clear);
        btn_next = view.findViewById(R.id.btn_next);
        tv_agreement = view.findViewById(R.id.tv_agreement);
        tv_help = view.findViewById(R.id.tv_help);
        vp_guide = view.findViewById(R.id.vp_guide);
        indicator_guide = view.findViewById(R.id.indicator_guide);
        layout_guide = view.findViewById(R.id.layout_guide);
        checkBox = view.findViewById(R.id.login_phone_check_box);

        // The help link is visible and clickable only when the app key equals "fitness". INVISIBLE
        // keeps its space in the layout.
        String appKey = AppKeyReader.getInstance().getValue();
        LogUtils.d(TAG, "appKey = " + appKey);
        if ("fitness".equals(appKey)) {
            tv_help.setVisibility(View.VISIBLE);
            tv_help.setEnabled(true);
        } else {
            tv_help.setVisibility(View.INVISIBLE);
            tv_help.setEnabled(false);
        }

        lay_login_wx = view.findViewById(R.id.img_wx_auth);
        lay_login_zfb = view.findViewById(R.id.img_ali_auth);

        img_back.setOnClickListener(this);
        iv_clean_phone_num.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        tv_help.setOnClickListener(this);
        lay_login_wx.setOnClickListener(this);
        lay_login_zfb.setOnClickListener(this);

        // The agreement text is HTML: a fixed prefix plus link text coloured by HtmlUtils, then
        // parsed by Html.fromHtml.
        String protocol = HtmlUtils.setHtmlText("#FB5C3B", "《示例平台相关协议》");
        tv_agreement.setText(Html.fromHtml("我已同意" + protocol));

        et_phone_num.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    // hide clear button
                    iv_clean_phone_num.setVisibility(View.GONE);
                    // set next step disable
                    btn_next.setEnabled(false);
                } else {
                    // show clear button
                    iv_clean_phone_num.setVisibility(View.VISIBLE);
                    // set next clickable or not;
                    btn_next.setEnabled(com.common.business.utils.ToastUtils.isPhoneNum(s.toString()));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkBox.setChecked(isChecked);
                // isAgree mirrors the checkbox and starts false. The next button therefore refuses
                // to proceed until the box is checked, even when the number is valid.
                isAgree = isChecked;
            }
        });

        // The Alipay icon depends on AppConfig.needAliAuth. The WeChat icon keeps whatever
        // visibility the layout gives it.
        if (com.common.business.config.AppConfig.needAliAuth) {
            lay_login_zfb.setVisibility(View.VISIBLE);
        } else {
            lay_login_zfb.setVisibility(View.GONE);
        }


        // The field is filled after the watcher is attached, so the clear icon and next button
        // reflect the restored number. A null argument leaves the field empty.
        et_phone_num.setText(mLastLoginPhone);

        // Observed with the view lifecycle owner, so the observer goes away with the view and is
        // added again when the view is recreated. Each value overwrites the field, including any
        // argument prefill, and passes through the watcher.
        loginRegisterViewModel.getPhoneLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String phone) {
                et_phone_num.setText(phone);
            }
        });
        // The coach app gets a dark back icon and no guide area. initGuideView still runs
        // afterwards, so the hidden pager keeps its timer.
        if (AppPackages.isCoachApp()) {
            img_back.setImageResource(R.mipmap.navbar_icon_back_black);
            layout_guide.setVisibility(View.GONE);
        }
    }

    private boolean isAgree = false;


    private void initGuideView() {

        // The indicator gets one dot per guide image, which is 3 here.
        indicator_guide.setPageSize(guideImageList.size());
        adapter = new GuidePagerAdapter(getContext(), guideImageList, indicator_guide);
        vp_guide.setAdapter(adapter);
        vp_guide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe moves the counter too, so the next tick follows on from this page.
                mAtomicInteger.set(position);
                // With 3 pages, positions 0 to 2 map to themselves. The modulo only matters if the
                // pager reports a position past the list size.
                indicator_guide.setCurrentPosition(position % guideImageList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts the timer only after the adapter is set, so the first tick has pages to move to.
        adapter.notifyDataSetChanged();
        doAnimation();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnLoginFirstListener) {
            mListener = (OnLoginFirstListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        // Each tick reposts itself, so removing the pending MSG_AUTO ends the cycle. Without it, a
        // tick could call setCurrentItem on a pager whose view is gone.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_AUTO);
        }
        super.onDestroyView();
    }


    @Override
    public void onClick(View v) {

        if (ClickUtils.isFastDoubleClick()) return;

        // Dispatch is by view id, so these ids must match those in the layout.
        int id = v.getId();
        if (id == R.id.img_clear) {
            et_phone_num.setText("");
        } else if (id == R.id.tv_agreement) {
            new UrlRouter(getActivity()).router(ProtocolUrls.protocol);
        } else if (id == R.id.tv_help) {
            LeoLog.logElementClick("Help", "Login");
            new UrlRouter(getActivity()).router("examplefitness://app.fitness.example/platform/contactCustomerService");
        } else if (id == R.id.img_wx_auth) {
            mListener.onWechatAuth();
            LeoLog.logElementClick("Wechat", "Login");
            LogHelper.logLoginEnter(LogHelper.LoginType.WX);

        } else if (id == R.id.img_ali_auth) {
            mListener.onAlipayAuth();
            LeoLog.logElementClick("Alipay", "Login");
            LogHelper.logLoginEnter(LogHelper.LoginType.ALIPAY);

        } else if (id == R.id.btn_next) {
            // The agreement is checked before the number. Empty and malformed numbers get
            // different error toasts, and the Next click is logged whether or not the number was
            // valid.
            if (isAgree) {
                String phoneNum = et_phone_num.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    com.common.business.utils.ToastUtils.TipError(getActivity(), "手机号不能为空");
                } else if (!com.common.business.utils.ToastUtils.isPhoneNum(phoneNum)) {
                    com.common.business.utils.ToastUtils.TipError(getActivity(), "请输入正确的手机号");
                } else {
                    mListener.onPhoneNumberSubmit(phoneNum);
                }
                LeoLog.logElementClick("Next", "Login");
            } else {
                // This branch uses the sdk ToastUtils, not the business ToastUtils used for the
                // error toasts above.
                ToastUtils.showLong("请先阅读并同意《示例平台相关协议》");
            }
        } else if (id == R.id.img_back) {
            getActivity().onBackPressed();
        }
    }


    private static final int MSG_AUTO = 0;
    private AutoPageHandler mHandler = null;
    private AtomicInteger mAtomicInteger = new AtomicInteger(0);
    private int delayedTime = 3000;

    /**
     * Resets the index to 0 and schedules the first tick after delayedTime. Removing before
     * sending leaves at most one pending MSG_AUTO, so calling this again restarts the timer
     * instead of doubling it.
     */
    public void doAnimation() {
        if (mHandler == null)
            mHandler = new AutoPageHandler(getContext(), this);
        // 重置索引，回到第一页
        mAtomicInteger.set(0);
        if (mHandler != null) {
            mHandler.removeMessages(MSG_AUTO);
            mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
        }
    }

    /**
     * Example with 3 pages: an index of 2 increments to 3, which is at least the size, so it
     * resets to 0 and the pager returns to the first page. setCurrentItem fires onPageSelected,
     * which sets the counter to that same position, and then the next tick is scheduled.
     */
    public void atomicOption() {
        mAtomicInteger.incrementAndGet();
        // 如果已经加载到最后一张，重置到第一张
        if (mAtomicInteger.get() >= guideImageList.size()) {
            mAtomicInteger.set(0);
        }
        vp_guide.setCurrentItem(mAtomicInteger.get());
        if (mHandler != null) {
            mHandler.removeMessages(MSG_AUTO);
            mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
        }
    }

    /**
     * Holds only weak references to the context and fragment. If either has been collected, the
     * tick is dropped and not reposted, which stops the cycle.
     */
    private static class AutoPageHandler extends Handler {
        // 弱引用 ，防止内存泄漏
        private final WeakReference<Context> mWeakContext;
        private final WeakReference<LoginFirstFragment> mParent;

        public AutoPageHandler(Context context, LoginFirstFragment banner) {
            mWeakContext = new WeakReference<>(context);
            mParent = new WeakReference<>(banner);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = mWeakContext.get();
            LoginFirstFragment parent = mParent.get();
            if (context == null || parent == null) {
                return;
            }
            if (msg.what == MSG_AUTO) {
                parent.atomicOption();
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Creates one ImageView per drawable id in instantiateItem and removes it in destroyItem.
     * getCount reads the shared list, so it follows any change made to that list.
     */
    static class GuidePagerAdapter extends PagerAdapter {

        private Context context;

        private List<Integer> list;

        private HomeViewPagerIndicatorView indicator;


        public GuidePagerAdapter(Context context, List<Integer> list, HomeViewPagerIndicatorView indicator) {
            this.context = context;
            this.list = list;
            this.indicator = indicator;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(list.get(position));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the
            // existing views.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The ImageView returned by instantiateItem serves as its own key object.
            return view == object;
        }

    }

    /**
     * Host callbacks: one for each third-party login icon, and one for a number that passed both
     * the agreement check and isPhoneNum.
     */
    public interface OnLoginFirstListener {
        void onWechatAuth();

        void onAlipayAuth();

        void onPhoneNumberSubmit(String phone);
    }
}
