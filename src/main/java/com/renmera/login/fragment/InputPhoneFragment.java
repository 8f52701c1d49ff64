/*
 * Fragment step where the user types a phone number for a scene passed via newInstance; the scene
 * only changes the title and whether the bind tip is shown. A TextWatcher keeps the clear icon and
 * the next button in step with the input, enabling next only while the text passes
 * ToastUtils.isPhoneNum. Pressing next checks the trimmed text again and hands the phone and scene
 * to the host activity, which must implement PhoneSubmitListener.
 */
package com.renmera.login.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.base.BaseFragment;
import com.common.business.utils.ClickUtils;
import com.common.business.utils.ToastUtils;
import com.renmera.login.R;

/**
 * 输入手机号
 *
 */
public class InputPhoneFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_SCENE = "arg_scene";

    /**
     * 更换旧手机
     */
    public static final int SCENE_MODIFY_PHONE_OLD_NUM = 1;

    /**
     * 更换新手机
     */
    public static final int SCENE_MODIFY_PHONE_NEW_NUM = 2;

    /**
     * 第三方登陆 补充完整信息
     */
    public static final int SCENE_THIRD_COMPLETE_INFO  = 3;

    /**
     * 输入手机号 解绑第三方账号
     */
    public static final int SCENE_UNBIND_THIRDPART_ACCOUNT= 4;


    /**
     * Read from arguments in onCreate; with no arguments it stays 0, which matches none of the
     * scene constants, so the layout's title is kept.
     */
    private int mScene;


    private PhoneSubmitListener mListener;

    /**
     * Stores the scene in a Bundle so it is restored when the framework recreates the fragment.
     */
    public static InputPhoneFragment newInstance ( int scene ) {
        InputPhoneFragment fragment = new InputPhoneFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SCENE, scene);
        fragment.setArguments(args);
        return fragment;
    }

    public InputPhoneFragment () {
        // Required empty public constructor
    }

    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mScene = getArguments().getInt(ARG_SCENE);
        }
    }

    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.login_fragment_input_phone_pure, container, false);

        // The autofill call exists only from API 26; the whole input subtree is excluded from
        // autofill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        initView(view);
        return view;
    }

    EditText  et_phone_num;
    ImageView iv_clean_phone_num;
    Button    btn_next;
    TextView  tv_title;
    TextView tv_bind_tip;
    ImageView img_back;

    private void initView ( View view ) {
        et_phone_num = (EditText) view.findViewById(R.id.edit_phone);
        iv_clean_phone_num = (ImageView) view.findViewById(R.id.img_clear);
        btn_next = (Button) view.findViewById(R.id.btn_next);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_bind_tip = (TextView) view.findViewById(R.id.tv_bind_tip);
        img_back = (ImageView) view.findViewById(R.id.img_back);

        img_back.setOnClickListener(this);
        iv_clean_phone_num.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        et_phone_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged ( CharSequence s, int start, int count, int after ) {

            }

            @Override
            public void onTextChanged ( CharSequence s, int start, int before, int count ) {

                // The clear icon shows only while there is text, and next is enabled only when the
                // current raw text passes isPhoneNum.
                if (TextUtils.isEmpty(s)) {
                    iv_clean_phone_num.setVisibility(View.GONE);
                    btn_next.setEnabled(false);
                } else {
                    iv_clean_phone_num.setVisibility(View.VISIBLE);
                    btn_next.setEnabled(ToastUtils.isPhoneNum(s.toString()));
                }
            }

            @Override
            public void afterTextChanged ( Editable s ) {

            }
        });
        // Setting empty text after the watcher is attached runs it once, so the page starts with
        // the clear icon hidden and next disabled.
        et_phone_num.setText("");

        // The bind tip is hidden by default and shown only for the third-party completion scene.
        tv_bind_tip.setVisibility(View.GONE);
        if (mScene == SCENE_MODIFY_PHONE_OLD_NUM) {
            tv_title.setText("输入原手机号");
        } else if (mScene == SCENE_MODIFY_PHONE_NEW_NUM) {
            tv_title.setText("输入新手机号");
        } else if (mScene == SCENE_THIRD_COMPLETE_INFO) {
            tv_title.setText("绑定手机号");
            tv_bind_tip.setVisibility(View.VISIBLE);
        } else if (mScene == SCENE_UNBIND_THIRDPART_ACCOUNT) {
            tv_title.setText("输入手机号");
        }

    }

    @Override
    public void onAttach ( Context context ) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host does not implement PhoneSubmitListener.
        if (context instanceof PhoneSubmitListener) {
            mListener = (PhoneSubmitListener) context;
        } else {
            throw new RuntimeException(context.toString()
                                               + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach () {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface PhoneSubmitListener {
        void onPhoneNumberSubmit ( String phone, int scene );
    }


    @Override
    public void onClick ( View v ) {
        // Fast repeated taps are ignored so one gesture cannot submit twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.img_clear) {// 清除手机号码
            et_phone_num.setText("");
        } else if (id == R.id.btn_next) {// next
            // The text is trimmed and checked again here, because the button state was computed
            // from untrimmed input. An empty or invalid number only shows an error toast.
            String phone = et_phone_num.getText().toString().trim();

            if (TextUtils.isEmpty(phone)) {
                ToastUtils.TipError(getActivity(), "手机号不能为空");
            } else if (!ToastUtils.isPhoneNum(phone)) {
                ToastUtils.TipError(getActivity(), "请输入正确的手机号");
            } else {
                // Hands the trimmed phone and the unchanged scene to the activity set in onAttach.
                mListener.onPhoneNumberSubmit(phone, mScene);
            }


        }else if(id == R.id.img_back){
            getActivity().onBackPressed();
        }
    }
}
