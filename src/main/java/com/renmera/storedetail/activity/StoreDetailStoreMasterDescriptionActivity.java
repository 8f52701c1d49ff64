/*
 * Shows a store manager's contact page. It has a welcome line containing the store name, a
 * work-time text with part of it colored, and buttons to call the manager, copy their WeChat id,
 * or open customer service through the router. afterCreate reads four string extras into fields,
 * calls showContentView, and then calls initViews. initViews looks up the views and binds their
 * text and click handlers from those fields, so the fields must be set before it runs.
 */
package com.renmera.storedetail.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.base.AbsActivity;
import com.common.business.router.RouterHelper;
import com.common.business.utils.phone.PhoneUtils;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.storedetail.R;
import com.renmera.business.view.UserIconFontTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * The four string fields come from the intent extras. The public view fields are assigned only in
 * initViews and stay null before it runs.
 */
public class StoreDetailStoreMasterDescriptionActivity extends AbsActivity {
    String storeName;
    String storeMasterName;
    String storeMasterPhone;
    String storeMasterWx;
    public ImageView mIvStoredetailActivityStoreMasterBack;
    public RelativeLayout mRlStoredetailActivityStoreMasterNavigation;
    public LinearLayout mLlStoredetailActivityStoreMasterTop;
    public TextView mTxtStoredetailActivityStoreMasterStoremastername;
    public UserIconFontTextView mIconfontStoredetailActivityStoreMasterPhone;
    public UserIconFontTextView mIconfontStoredetailActivityStoreMasterWechat;
    public TextView mTxtStoredetailActivityStoreMasterQuestion;
    public TextView mTxtStoreDesc;
    public TextView mTxtWorkTime;
    private SpannableString spannableString;

    @Override
    protected int getContentViewId() {
        return R.layout.storedetail_activity_store_master_description;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Only the intent extras are read, and savedInstanceState is not used. A missing key
        // leaves its field null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if(bundle.containsKey("storeName")){
                storeName = bundle.getString("storeName");
            }
            if (bundle.containsKey("storeMasterName")) {
                storeMasterName = bundle.getString("storeMasterName");
            }
            if (bundle.containsKey("storeMasterPhone")) {
                storeMasterPhone = bundle.getString("storeMasterPhone");
            }
            if (bundle.containsKey("storeMasterWechat")) {
                storeMasterWx = bundle.getString("storeMasterWechat");
            }
        }
        showContentView();
        initViews();
    }

    private void initViews() {
        mIvStoredetailActivityStoreMasterBack = (ImageView) findViewById(R.id.iv_storedetail_activity_store_master_back);
        mRlStoredetailActivityStoreMasterNavigation = (RelativeLayout) findViewById(R.id.rl_storedetail_activity_store_master_navigation);
        mLlStoredetailActivityStoreMasterTop = (LinearLayout) findViewById(R.id.ll_storedetail_activity_store_master_top);
        mTxtStoredetailActivityStoreMasterStoremastername = (TextView) findViewById(R.id.txt_storedetail_activity_store_master_storemastername);
        mIconfontStoredetailActivityStoreMasterPhone = (UserIconFontTextView) findViewById(R.id.iconfont_storedetail_activity_store_master_phone);
        mIconfontStoredetailActivityStoreMasterWechat = (UserIconFontTextView) findViewById(R.id.iconfont_storedetail_activity_store_master_wechat);
        mTxtStoredetailActivityStoreMasterQuestion = (TextView) findViewById(R.id.txt_storedetail_activity_store_master_question);
        mTxtStoreDesc = (TextView) findViewById(R.id.txt_storedetail_activity_store_master_storedesc);
        mTxtWorkTime = (TextView) findViewById(R.id.txt_storedetail_activity_store_master_worktime);

        mIvStoredetailActivityStoreMasterBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // 1%s is swapped out by plain text replacement, not String.format. A storeName of Central,
        // for example, puts Central where 1%s stands.
        String storeDesc="欢迎来1%s流汗~";
        storeDesc = storeDesc.replace("1%s",storeName);
        mTxtStoreDesc.setText(storeDesc);
        mTxtStoredetailActivityStoreMasterQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                RouterHelper.goRouter(StoreDetailStoreMasterDescriptionActivity.this, "/platform/contactCustomerService");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 高亮工作时间中的第7到18个字符
        spannableString = new SpannableString(mTxtWorkTime.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(AppContextHolder
                .getApplicationContext(), R.color.storedetail_coach_FF6040));
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end takes the color, while
        // text inserted at its start does not.
        spannableString.setSpan(colorSpan, 7, 18, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mTxtWorkTime.setText(spannableString);


        mIconfontStoredetailActivityStoreMasterPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Passes the phone string exactly as it came from the extras.
                PhoneUtils.callPhone(StoreDetailStoreMasterDescriptionActivity.this, storeMasterPhone);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // String concatenation appends the literal text null when no storeMasterName extra was
        // passed.
        mTxtStoredetailActivityStoreMasterStoremastername.setText("Hi，我是店长" + storeMasterName);
        mIconfontStoredetailActivityStoreMasterWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // 将文本内容放到系统剪贴板里。
                ClipboardManager cm = (ClipboardManager) getSystemService(Context
                        .CLIPBOARD_SERVICE);
                // Puts the WeChat id from the extras on the clipboard as plain text. The
                // confirmation toast that follows is shown in every case.
                cm.setText(
                        storeMasterWx);
                ToastUtils.showLong("已复制店长微信号");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


}
