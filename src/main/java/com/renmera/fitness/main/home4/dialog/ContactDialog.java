/*
 * A two-option contact dialog for a shop: one image starts a phone call to the given number, the
 * other copies the given WeChat ID to the clipboard. Both values are fixed in the constructor and
 * read only when tapped. Each tap logs an element click, dismisses the dialog and reports the
 * click to both analytics trackers.
 */
package com.renmera.fitness.main.home4.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.common.business.base.BaseActivity;
import com.common.business.utils.phone.PhoneUtils;
import com.renmera.fitness.R;
import com.renmera.log.LeoLog;
import com.renmera.privateCoach.dialog.DialogWindowUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ContactDialog extends Dialog {

    private Context mContext;
    private BaseActivity activity;
    private String phoneNum;
    private String wechatNum;


    /**
     * The context must be an Activity, because initView casts it to one when setting up the
     * window; activity stays null unless it is a BaseActivity.
     */
    public ContactDialog(Context context, String phoneNum, String wechatNum) {
        super(context, R.style.Coach_transparentFrameWindowStyle);
        this.mContext = context;
        if (mContext instanceof BaseActivity) {
            this.activity = (BaseActivity) mContext;
        }
        this.phoneNum = phoneNum;
        this.wechatNum = wechatNum;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_mine_shop_selectcourse);
        initView();
    }

    private void initView() {
        // Runs from onCreate, after setContentView, so both findViewById lookups below find the
        // inflated image views.
        DialogWindowUtils.setWindow(getWindow(), this, (Activity) mContext);
        ImageView phone = findViewById(R.id.main_mineshop_contact_phone_img);
        ImageView wechat = findViewById(R.id.main_mineshop_contact_wechat_img);
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Uses getContext() here, but the clipboard handler uses the constructor context;
                // both refer to the context the dialog was built with.
                PhoneUtils.callPhone(getContext(),phoneNum);
                LeoLog.logElementClick("PhoneConsult","Home");
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Without a clipboard service, nothing is copied, logged or dismissed, but the
                // click is still reported to the tracker so every exit path records it.
                if (cmb == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                cmb.setText(wechatNum + "");
                new ToastUtils().showCenterToast("已复制店长微信号");
                LeoLog.logElementClick("WeChatConsult","Home");
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Lets a touch outside the content cancel the dialog as well as the two actions.
        this.setCanceledOnTouchOutside(true);
    }


}
