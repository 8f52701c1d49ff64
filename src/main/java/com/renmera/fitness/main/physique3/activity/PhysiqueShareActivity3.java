/*
 * Shows one body-test record as a shareable card and shares it as an image. onCreate binds the
 * views and reads the serialized record and its time from the intent. It fills a RecyclerView with
 * a health-summary row followed by the record itself, loads the user's avatar and draws a QR code
 * of the app download address. Tapping share renders the card layout to a bitmap and asks for
 * storage permission. Once granted, the bitmap is saved and the saved file path goes to the share
 * screen.
 */
package com.renmera.fitness.main.physique3.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.common.business.base.BaseActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.media.image.ImageSaver;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.common.business.manager.UserInfoManager;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.physique3.adapter.PhysiqueInfoMainAdapter;
import com.renmera.fitness.main.physique3.utils.PhysiqueFormatUtils;
import com.renmera.fitness.main.physique3.bean.PhysiqueHistoryDetailBean;
import com.renmera.qrscanner.zxing.encoding.QrCodeEncoder;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.core.ShareManager;

import java.util.LinkedList;
import java.util.List;

/**
 * 体测分享页面
 */

public class PhysiqueShareActivity3 extends BaseActivity {

    ImageView ivClose;
    RelativeLayout rlTop;
    CustomImageView ivUserHeader;
    TextView tvCreateInfo;
    TextView tvCreateTime;
    RelativeLayout rlUserInfo;
    TextView tvS;
    TextView tvCheckTime;
    LinearLayout llShareInfo;
    LinearLayout ll_info;
    Button btnShare;
    ImageView qrcodeImg;
    /**
     * Local file path of the saved card image. It is set in the permission callback and read by
     * shareInfo, which does nothing while it is null or empty.
     */
    String path;
    private RecyclerView mainHistoryRecycleview;
    private PhysiqueInfoMainAdapter adapter;
    /**
     * Rows handed to the adapter. The same list instance is cleared and refilled by showData.
     */
    private List<ListItem> showList;
    /**
     * Test record read from the intent extras. It stays null when the extra is absent, which
     * leaves the list empty.
     */
    private PhysiqueHistoryDetailBean historyDetailResult;
    private ScrollView historyScrollview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physique_share);
        // Views and the adapter must exist before the extras are read, because showData writes
        // into both.
        initView();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("body_data")) {
                // Only the key's presence is checked. A null stored under the key passes the cast
                // and is caught by the null check below, so showData is skipped.
                historyDetailResult = (PhysiqueHistoryDetailBean) bundle.getSerializable("body_data");
                String ctime = bundle.getString("ctime");

                if (historyDetailResult != null) {
                    showData();
                    // String concatenation turns a missing ctime extra into the literal text
                    // "null".
                    tvCreateTime.setText("" + ctime);
                }
            }
        }

        UserInfoBean.UserInfoDetail userDetail = UserInfoManager.getInstance().getUserDetail();
        if (userDetail != null) {
            String avatarUrl = userDetail.getQiniu_avatar();
            // The avatar is loaded only when a cached user profile exists and has a non-empty
            // image URL; otherwise the layout's default image stays.
            if (!TextUtils.isEmpty(avatarUrl)) {
                ImageLoadFactory.getLoad().loadCircleImage(ivUserHeader, avatarUrl);
            }
        }

        // The QR bitmap is built on the main thread each time the screen is created.
        Bitmap bitmapQrCode = QrCodeEncoder.generateQRCode(UserWebViewUrl.lanviviaAppDownloadUrl);
        qrcodeImg.setImageBitmap(bitmapQrCode);
    }

    private void initView() {
        ivClose = (ImageView) findViewById(com.renmera.im.R.id.iv_close);
        rlTop = (RelativeLayout) findViewById(R.id.rl_top);
        ivUserHeader = (CustomImageView) findViewById(R.id.iv_user_header);
        tvCreateInfo = (TextView) findViewById(R.id.tv_create_info);
        tvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        rlUserInfo = (RelativeLayout) findViewById(R.id.rl_user_info);
        tvS = (TextView) findViewById(R.id.tv_s);
        tvCheckTime = (TextView) findViewById(R.id.tv_check_time);
        llShareInfo = (LinearLayout) findViewById(R.id.ll_share_info);
        ll_info = (LinearLayout) findViewById(R.id.ll_info);
        btnShare = (Button) findViewById(R.id.btn_share);
        qrcodeImg = (ImageView) findViewById(R.id.img_code_qrcode);

        mainHistoryRecycleview = (RecyclerView) findViewById(R.id.recyclerview_physique_mainenter_share);
        historyScrollview = (ScrollView) findViewById(R.id.sv_physique_share_3_scrollview);

        // Must be created before initRecycleView, which hands this list to the adapter.
        showList = new LinkedList();

        initRecycleView();

    }

    /**
     * 初始化历史记录列表
     */

    public void initRecycleView() {
        // The adapter is bound with a still-empty showList. Rows appear only after showData
        // refills the list and calls update again.
        adapter = new PhysiqueInfoMainAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mainHistoryRecycleview.setLayoutManager(layoutManager);
        mainHistoryRecycleview.setAdapter(adapter);
        adapter.update(showList);
    }

    public void showData() {
        if (historyDetailResult == null) {
            return;
        }

        // Clearing first keeps a second call from appending duplicate rows.
        showList.clear();

        if (historyDetailResult.getData() != null) {

            // The summary row is derived from the same record and placed first, so the card reads
            // summary and then details. When getData() is null, both rows are skipped and the list
            // stays empty.
            showList.add(PhysiqueFormatUtils.transBeanToHealthy(historyDetailResult));
            showList.add(historyDetailResult);
        }

        adapter.update(showList);
        // The outer ScrollView is moved back to the top after the rows change, so the card is seen
        // from its start.
        historyScrollview.smoothScrollTo(0, 0);//定位到scrollivew指定坐标
    }

    public void close(View view) {
        finish();
    }

    public void getInfo(View view) {
        // The card is drawn at its current laid-out size before permission is asked, so the image
        // matches the screen at the moment of the tap.
        final Bitmap bitmap = createViewBitmap(llShareInfo);

        if (bitmap != null) {
            PermissionManager.requestPermission(this, new PermissionManager.PermissionResultCallback() {
                @Override
                public void onGranted(List<String> permissionsResultGranted) {
                    // Saving happens only after permission is granted. If the save yields null or
                    // an empty path, shareInfo returns without opening the share screen.
                    path = ImageSaver.saveBitmap(bitmap);
                    shareInfo();
                }

                @Override
                public void onDenied(List<String> permissionsResultDenied) {
                    // On denial nothing is saved, and the user is pointed at the system settings
                    // to grant storage access.
                    PermissionManager.showStoragePerssionSettingDialog(PhysiqueShareActivity3.this);
                }
            }, PermissionConstants.STORAGE);
        }
    }

    public Bitmap createViewBitmap(View v) {
        // Bitmap.createBitmap throws IllegalArgumentException when the width or height is zero, so
        // the view must already be laid out. ARGB_8888 takes 4 bytes per pixel: a 1080 x 3000 card
        // needs about 12.96 MB.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw paints the view and all its children into the bitmap at their laid-out positions.
        v.draw(canvas);
        return bitmap;
    }

    public void shareInfo() {
        if (path == null || "".equals(path)) {
            return;
        }
        ShareTemp shareTemp = new ShareTemp();
        // The image goes to the share screen as a local file path rather than a URL. The page's
        // class name and title go along as the share source.
        shareTemp.imageUrl = null;
        shareTemp.inBottom = false;
        shareTemp.pageName = getClass().getName();
        shareTemp.pageTitle = getTitle().toString();
        shareTemp.setImagePth(path);
        ShareManager.goToShareActivity(this, shareTemp, false);
    }

}
