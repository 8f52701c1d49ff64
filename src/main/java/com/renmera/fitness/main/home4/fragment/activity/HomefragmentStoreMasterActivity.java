/*
 * Shows a store-manager contact screen built from a serialized DataBean passed in the launching
 * intent under "master_bean". onCreate inflates the layout and hands off to initView, which reads
 * that bean, fills the avatar, greeting, note and WeChat row, and decides which contact buttons
 * are visible. Click handlers copy the WeChat id to the clipboard, open online consultation, dial
 * the manager's phone or close the screen, each logging the click and reporting it to the
 * analytics hooks. The bean must be present before any view is bound, and the handlers capture it
 * through final local copies.
 */
package com.renmera.fitness.main.home4.fragment.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.utils.ClickUtils;
import com.common.business.utils.phone.PhoneUtils;
import com.renmera.business.config.ConsultConfig;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentMainMineShopResponse;
import com.renmera.fitness.main.home4.fragment.helper.HomeFragmentUtils;
import com.renmera.fitness.main.home4.fragment.helper.SplashAdManager;
import com.renmera.log.LeoLog;
import com.renmera.screenadaptation.util.StatusBarUtils;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class HomefragmentStoreMasterActivity extends AppCompatActivity {

    /**
     * Set to this activity in initView and used by the click handlers for system services, strings
     * and the consult and phone helpers.
     */
    private Context mContext;

    private ImageView mHomeFragmentnewMineshopDetailContactAvatarImg;//头像
    private TextView mHomeFragmentnewMineshopDetailContactTitleTxt;//店长说
    private TextView mHomeFragmentnewMineshopDetailContactDescTxt;//店长说详情
    private CustomTextView mHomeFragmentnewMineshopDetailContactPhone;//手机号
    private CustomTextView mHomeFragmentnewMineshopDetailContactWechat;//在线咨询
    private ImageView mHomeFragmentnewMineshopDetailContactClose;//关闭按钮
    private TextView wechatTxt;
    private TextView wechatAction;//复制微信号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homefragment_store_master);
        initView();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        StatusBarUtils.setWindowLightBar(this, true);
    }

    private void initView() {
        mContext = this;
        Bundle extras = getIntent().getExtras();
        HomefragmentMainMineShopResponse.DataBean masterBean = null;
        if (extras != null) {
            masterBean = (HomefragmentMainMineShopResponse.DataBean) extras.getSerializable("master_bean");
        }
        // With no extras or no bean under "master_bean", initView returns before looking up any
        // view, so the layout shows unfilled and no click handler is attached, the close button
        // included.
        if (masterBean == null) {
            return;
        }


        mHomeFragmentnewMineshopDetailContactAvatarImg = (ImageView) findViewById(R.id.home_fragmentnew_mineshop_detail_contact_avatar_img);
        mHomeFragmentnewMineshopDetailContactTitleTxt = (TextView) findViewById(R.id.home_fragmentnew_mineshop_detail_contact_title_txt);
        mHomeFragmentnewMineshopDetailContactDescTxt = (TextView) findViewById(R.id.home_fragmentnew_mineshop_detail_contact_desc_txt);
        mHomeFragmentnewMineshopDetailContactPhone = (CustomTextView) findViewById(R.id.home_fragmentnew_mineshop_detail_contact_phone);
        mHomeFragmentnewMineshopDetailContactWechat = (CustomTextView) findViewById(R.id.home_fragmentnew_mineshop_detail_contact_wechat);
        mHomeFragmentnewMineshopDetailContactClose = (ImageView) findViewById(R.id.home_fragmentnew_mineshop_detail_contact_close);
        wechatTxt = (TextView) findViewById(R.id.home_fragmentnew_mineshop_detail_wechat_txt);
        wechatAction = (TextView) findViewById(R.id.home_fragmentnew_mineshop_detail_wechat_action);

        ImageLoadFactory.getLoad().loadRoundImage(mHomeFragmentnewMineshopDetailContactAvatarImg, masterBean.getAdminAvatar(), DensityUtils.dip2px(mContext, 23), R.mipmap.default11);
        if (!TextUtils.isEmpty(masterBean.getAdminName())) {
            // The greeting is built by literal string replacement, not String.format, so an admin
            // name of "X" gives "hello，我是你们的店长X~"; with an empty name the layout's own title text
            // is kept.
            mHomeFragmentnewMineshopDetailContactTitleTxt.setText("hello，我是你们的店长%1s~".replace("%1s", masterBean.getAdminName()));
        }
        mHomeFragmentnewMineshopDetailContactDescTxt.setText(masterBean.getNote());

        // An empty WeChat id hides both the id label and the copy action, and no copy listener is
        // attached in that case.
        if (TextUtils.isEmpty(masterBean.getAdminWeChat())) {
            wechatTxt.setVisibility(View.GONE);
            wechatAction.setVisibility(View.GONE);
        } else {
            wechatTxt.setVisibility(View.VISIBLE);
            wechatAction.setVisibility(View.VISIBLE);
            wechatTxt.setText("微信号 %1s".replace("%1s", masterBean.getAdminWeChat()));
            // masterBean is reassigned above, so it is not effectively final; this final copy lets
            // the anonymous listener capture it.
            HomefragmentMainMineShopResponse.DataBean finalMasterBean = masterBean;
            wechatAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // 复制微信号
                    LeoLog.logElementClick("WeChatConsult", "Home", HomeFragmentUtils.storeid);
                    // Any exception from getting the clipboard or setting its text is printed and
                    // swallowed, so the copied toast below still appears.
                    try {
                        ClipboardManager copy = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        copy.setText(finalMasterBean.getAdminWeChat());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new ToastUtils().showCenterToast(mContext.getString(R.string.storedetail_copy_already));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        // The dial button is shown only for a non-empty phone number; its listener further down is
        // attached either way but cannot be clicked while the view is gone.
        if (!TextUtils.isEmpty(masterBean.getAdminPhone())) {
            mHomeFragmentnewMineshopDetailContactPhone.setVisibility(View.VISIBLE);
        } else {
            mHomeFragmentnewMineshopDetailContactPhone.setVisibility(View.GONE);
        }
        // A zero ConsultConfig.CONSULT_ID hides the online consult button, and the phone button is
        // then constrained to both the left and right parent edges, which is how ConstraintLayout
        // centres it.
        if (ConsultConfig.CONSULT_ID != 0) {
            mHomeFragmentnewMineshopDetailContactWechat.setVisibility(View.VISIBLE);
        } else {
            mHomeFragmentnewMineshopDetailContactWechat.setVisibility(View.GONE);
            // 电话按钮水平居中
            ConstraintLayout.LayoutParams layoutParam = (ConstraintLayout.LayoutParams) mHomeFragmentnewMineshopDetailContactPhone.getLayoutParams();
            layoutParam.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParam.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            mHomeFragmentnewMineshopDetailContactPhone.setLayoutParams(layoutParam);
        }

        mHomeFragmentnewMineshopDetailContactWechat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // A rapid repeat click only reports to the analytics hook and returns, skipping
                // the log and the contact call, so the consultation flow is not started twice.
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                    return;
                }
                LeoLog.elementClick("OnlineConsult").page("Consult").arg(HomeFragmentUtils.storeid).log();
                SplashAdManager.customeContact(mContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // A second final copy for the phone listener, needed for the same capture reason as the
        // WeChat one.
        HomefragmentMainMineShopResponse.DataBean finalMasterBean = masterBean;
        mHomeFragmentnewMineshopDetailContactPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // 拨打电话
                LeoLog.logElementClick("PhoneConsult", "Home", HomeFragmentUtils.storeid);
                PhoneUtils.callPhone(mContext, finalMasterBean.getAdminPhone());  //拨打电话按钮
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mHomeFragmentnewMineshopDetailContactClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Closing only finishes this activity; nothing is returned to the caller.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
