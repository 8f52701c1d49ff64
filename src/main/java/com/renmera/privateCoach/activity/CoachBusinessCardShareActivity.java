/*
 * Displays a coach's business card from a serialized coach bean passed in the launch extras and
 * lets the user share it as an image. The card fields, at most three store tags, a joined lesson
 * line and a QR code of the share link with UTM parameters appended are filled once in onCreate.
 * The share button takes a bitmap of the card layout, asks for storage permission, saves the
 * bitmap and hands the saved path to the share screen. The screen slides in from the bottom on
 * create and slides out again in finish.
 */
package com.renmera.privateCoach.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.business.media.image.ImageSaver;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.common.business.utm.UtmTracker;
import com.google.zxing.WriterException;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.DinBoldTextView;
import com.renmera.commonui.view.FlowLayout;
import com.renmera.photoselector.activity.ChangeImageActivity;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachDetailInfoBean;
import com.renmera.privateCoach.utils.CoachNavigationUtils;
import com.renmera.privateCoach.utils.QrCodeUtils;
import com.renmera.privateCoach.view.CoachHeadView;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.share.bean.ShareTemp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CoachBusinessCardShareActivity extends ChangeImageActivity {
    private RelativeLayout rl_share_info;
    private ImageView iv_close;
    private Button btnShare;
    private CoachHeadView iv_coach;
    private TextView tv_name;
    private DinBoldTextView tv_helpnums;
    private FlowLayout flow_layout_store;
    private TextView tv_goodat;
    private CustomImageView iv_code;
    /**
     * Coach data read from the extras; when absent, every field keeps its layout default.
     */
    private CoachDetailInfoBean coachInfo;
    private View line_dash;
    /**
     * File path of the saved card image, set only after storage permission is granted and read by
     * shareInfo.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 for the exit animation leaves the previous screen static while this one slides
        // up.
        overridePendingTransition(R.anim.push_bottom_in, 0);
        setContentView(R.layout.coach_act_businesscard_share);
        showLoadingDialog();
        initView();
        initData();
        initListener();
        hideLoadingDialog();
    }


    private void initListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                CoachBusinessCardShareActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The bitmap comes from the drawing cache of the card layout, so it captures
                // exactly what rl_share_info currently shows, QR code included.
                rl_share_info.setDrawingCacheEnabled(true);
                final Bitmap bitmap = rl_share_info.getDrawingCache();
                if (bitmap != null) {
                    PermissionManager.requestPermission(CoachBusinessCardShareActivity.this, new PermissionManager.PermissionResultCallback() {
                        @Override
                        public void onGranted(List<String> params) {
                            // Saving needs storage permission, so the image is written and shared
                            // only inside the granted callback; a denial opens the settings dialog
                            // instead.
                            path = ImageSaver.saveBitmap(bitmap);
                            shareInfo();
                            rl_share_info.setDrawingCacheEnabled(false);
                        }

                        @Override
                        public void onDenied(List<String> params) {
                            PermissionManager.showStoragePerssionSettingDialog(CoachBusinessCardShareActivity.this);
                        }
                    }, PermissionConstants.STORAGE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("coach_detail_info_bean")) {
            coachInfo = (CoachDetailInfoBean) bundle.getSerializable("coach_detail_info_bean");
        }
        if (coachInfo != null) {
            tv_name.setText(coachInfo.getStageName());
            iv_coach.setIconAndLevel(coachInfo.getAppCapImg());
            tv_helpnums.setText(String.valueOf(coachInfo.getTotalUserNum()));
            if (coachInfo.getShare() != null) {
                List<String> lessons = coachInfo.getShare().getLessons();
                // Lessons are joined with "、" and a fixed suffix is added, e.g. ["A", "B"] gives
                // "A、B" followed by the suffix. The text is left unchanged when the list is empty.
                if (lessons != null && lessons.size() > 0) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < lessons.size(); i++) {
                        if (i != lessons.size() - 1) {
                            stringBuffer.append(lessons.get(i) + "、");
                        } else {
                            stringBuffer.append(lessons.get(i));
                        }

                    }
                    stringBuffer.append("等课程");
                    tv_goodat.setText(stringBuffer.toString());
                }
            }

            setOftenStore(coachInfo);

            setCode(coachInfo);
        }

    }

    /**
     * Appends UTM parameters to the share URL and encodes the result as a QR bitmap. An empty URL
     * or an encoding error shows a toast and leaves the image unset.
     */
    private void setCode(CoachDetailInfoBean coachInfo) {

        if (coachInfo != null && coachInfo.getShare() != null) {
            try {
                String url = coachInfo.getShare().getShareurl();
                if (!TextUtils.isEmpty(url)) {
                    Bitmap bitmap = QrCodeUtils.Create2DCode(UtmTracker.getInstance().appendUtmForUrl(url));
                    ImageLoadFactory.getLoad().loadBitmap(iv_code,bitmap);
                } else {
                    showToast("链接是空的，无法生成二维码");
                }
            } catch (WriterException e) {
                showToast("二维码生成失败");
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds one tag view per store, capped at three; e.g. five stores show the first three, two
     * stores show both.
     */
    private void setOftenStore(CoachDetailInfoBean coachInfo) {

        if (coachInfo != null && coachInfo.getShare() != null) {
            List<String> stores = coachInfo.getShare().getStores();
            if (stores.size() > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, DensityUtils.dip2px(this, 10f), DensityUtils.dip2px(this, 10f), 0);

                if (stores.size() > 3) {
                    for (int i = 0; i < 3; i++) {
                        View view = LayoutInflater.from(this).inflate(R.layout.coach_tag_store, null);
                        TextView mTviesw = (TextView) view.findViewById(R.id.tag_text);
                        mTviesw.setText(stores.get(i));
                        flow_layout_store.addView(view, params);
                    }
                } else {
                    for (int i = 0; i < stores.size(); i++) {
                        View view = LayoutInflater.from(this).inflate(R.layout.coach_tag_store, null);
                        TextView mTviesw = (TextView) view.findViewById(R.id.tag_text);
                        mTviesw.setText(stores.get(i));
                        flow_layout_store.addView(view, params);
                    }
                }
            }
        }
    }

    private void initView() {
        rl_share_info = (RelativeLayout) $(R.id.rl_share_info);
        iv_close = (ImageView) $(R.id.iv_close);
        btnShare = (Button) $(R.id.btn_share);
        iv_coach = (CoachHeadView) $(R.id.iv_coach);
        tv_name = (TextView) $(R.id.tv_name);
        tv_helpnums = (DinBoldTextView) $(R.id.tv_helpnums);
        flow_layout_store = (FlowLayout) $(R.id.flow_layout_store);
        tv_goodat = (TextView) $(R.id.tv_goodat);
        iv_code = (CustomImageView) $(R.id.iv_code);
        line_dash = $(R.id.line_dash);
        line_dash.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Returns without sharing when saving gave no path. Otherwise it sends the saved file, with no
     * image URL, to the share activity, labelled with this page's class name and title.
     */
    public void shareInfo() {
        if (path == null || "".equals(path)) {
            return;
        }
        ShareTemp shareTemp = new ShareTemp();
        shareTemp.imageUrl = null;
        shareTemp.inBottom = false;
        shareTemp.pageName = getClass().getName();
        shareTemp.pageTitle = getTitle().toString();
        shareTemp.setImagePth(path);
        CoachNavigationUtils.goToShareActivity(this,shareTemp,false);
    }

    /**
     * The exit animation is set after super.finish() so the card slides down out of view.
     */
    @Override
    public void finish() {
        super.finish();
        CoachBusinessCardShareActivity.this.overridePendingTransition(0, R.anim.push_bottom_out);
    }
}
