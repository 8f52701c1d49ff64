/*
 * Builds a shareable card from one body record passed as "body_data", and shares it as an image.
 * onCreate fills the nine metric views and the test time from that record. It also loads the
 * cached user's avatar and draws a QR code for the app download link. When getInfo runs, the
 * llShareInfo layout is drawn into a bitmap and storage permission is requested. The bitmap is
 * then saved, and its path is stored in path for shareInfo to hand to ShareManager.
 */
package com.renmera.fitness.main.physique;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.common.business.base.BaseActivity;
import com.common.business.bean.UserInfoBean.UserInfoDetail;
import com.common.business.manager.UserInfoManager;
import com.common.business.media.image.ImageSaver;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.model.bean.BodyDataResult;
import com.renmera.fitness.view.PhysiqueCircleView;
import com.renmera.fitness.view.PhysiqueHorizontalView;
import com.renmera.qrscanner.zxing.encoding.QrCodeEncoder;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.core.ShareManager;

import java.util.List;

/**
 * 分享
 */
public class PhysiqueShareActivity extends BaseActivity {

    PhysiqueHorizontalView phWeight;
    PhysiqueHorizontalView phBmi;
    PhysiqueHorizontalView phFat;
    PhysiqueHorizontalView phMuscle;
    PhysiqueCircleView phWater;
    PhysiqueCircleView phProtein;
    PhysiqueCircleView phBone;
    PhysiqueHorizontalView phSubfat;
    PhysiqueHorizontalView phVisfat;
    LinearLayout llShareInfo;
    RelativeLayout rlTop;
    CustomImageView ivUserHeader;
    TextView tvCreateInfo;
    TextView tvCreateTime;
    RelativeLayout rlUserInfo;
    TextView tvS;
    TextView tvCheckTime;
    LinearLayout ll_info;
    Button btnShare;
    ImageView ivClose;
    /**
     * The file path where the card image was saved, set only after storage permission is granted.
     * shareInfo does nothing while it is null or empty.
     */
    String path;

    ImageView qrcodeImg;

    /**
     * The record drawn on the card, read from the intent. setData dereferences it, so setData is
     * called only when it is non-null.
     */
    BodyDataResult.BodyData bodydata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physique_share);
        initView();
        Bundle bundle = getIntent().getExtras();
        // If the extra is missing or null, setData is skipped and the metric views keep their
        // layout defaults. The avatar and QR code are still set.
        if (bundle != null && bundle.containsKey("body_data")) {
            bodydata = (BodyDataResult.BodyData) bundle.getSerializable("body_data");
            if (bodydata != null) {
                setData();
            }
        }
        UserInfoDetail user = UserInfoManager.getInstance().getUserDetail();
        if (user != null) {
            String qiniu_avatar = user.getQiniu_avatar();
            if (!TextUtils.isEmpty(qiniu_avatar)) {
                ImageLoadFactory.getLoad().loadCircleImage(ivUserHeader, qiniu_avatar);
            }
        }

        // The QR image is generated once here from a fixed link. It is not regenerated later.
        Bitmap qrBitmap = QrCodeEncoder.generateQRCode(UserWebViewUrl.lanviviaAppDownloadUrl);
        qrcodeImg.setImageBitmap(qrBitmap);
    }

    private void initView() {
        // This id comes from the com.renmera.im module's R class, not this module's R.
        ivClose = findViewById(com.renmera.im.R.id.iv_close);
        rlTop = findViewById(R.id.rl_top);
        ivUserHeader = findViewById(R.id.iv_user_header);
        tvCreateInfo = findViewById(R.id.tv_create_info);
        tvCreateTime = findViewById(R.id.tv_create_time);
        rlUserInfo = findViewById(R.id.rl_user_info);
        tvS = findViewById(R.id.tv_s);
        tvCheckTime = findViewById(R.id.tv_check_time);
        phWeight = findViewById(R.id.ph_weight);
        phBmi = findViewById(R.id.ph_bmi);
        phFat = findViewById(R.id.ph_fat);
        phMuscle = findViewById(R.id.ph_muscle);
        phWater = findViewById(R.id.ph_water);
        phProtein = findViewById(R.id.ph_protein);
        phBone = findViewById(R.id.ph_bone);
        phSubfat = findViewById(R.id.ph_subfat);
        phVisfat = findViewById(R.id.ph_visfat);
        llShareInfo = findViewById(R.id.ll_share_info);
        ll_info = findViewById(R.id.ll_info);
        btnShare = findViewById(R.id.btn_share);
        qrcodeImg = findViewById(R.id.img_code_qrcode);
    }

    public void setData() {
        BodyDataResult.Weight weight = bodydata.getWeight();
        // create_time is in seconds and is converted to milliseconds. Using 1000L keeps the
        // product a long even if create_time is an int; for example, 3,000,000 seconds gives
        // 3,000,000,000 ms, which is above int's maximum.
        tvCreateTime.setText(DateTimeUtil.DateFormat3(bodydata.getCreate_time() * 1000L, "MM月dd日 HH:mm"));
        phWeight.setData(getResources().getString(R.string.name_weight), weight.getWeight(), "kg", weight.getReturn_weight_plow()
                , weight.getReturn_weight_low(), weight.getReturn_weight_heig(), weight.getReturn_weight_pheig());
        BodyDataResult.Bmi bmi = bodydata.getBmi();
        phBmi.setData(getResources().getString(R.string.name_bmi), bmi.getBmi(), "", "", bmi.getReturn_bmi_low(), bmi.getReturn_bmi_heig(), "");
        BodyDataResult.Bodyfat bodyfat = bodydata.getBodyfat();
        phFat.setData(getResources().getString(R.string.name_bodyfat), bodyfat.getBodyfat(), "%", bodyfat.getReturn_bodyfat_plow(), bodyfat.getReturn_bodyfat_low(), bodyfat.getReturn_bodyfat_heig(), bodyfat.getReturn_bodyfat_pheig());
        BodyDataResult.Muscle muscle = bodydata.getMuscle();
        phMuscle.setData(getResources().getString(R.string.name_muscle), muscle.getMuscle(), "kg", "", muscle.getReturn_muscle_low(), muscle.getReturn_muscle_heig(), "");
        BodyDataResult.Water water = bodydata.getWater();
        phWater.setData(getResources().getString(R.string.name_water), "%", water.getWater(), water.getReturn_water_low(), water.getReturn_water_heig());
        BodyDataResult.Protein protein = bodydata.getProtein();
        phProtein.setData(getResources().getString(R.string.name_protein), "%", protein.getProtein(), protein.getReturn_protein_low(), protein.getReturn_protein_heig());
        BodyDataResult.Bone bone = bodydata.getBone();
        phBone.setData(getResources().getString(R.string.name_bone), "kg", bone.getBone(), bone.getReturn_bone_low(), bone.getReturn_bone_heig());
        BodyDataResult.Subfat subfat = bodydata.getSubfat();
        phSubfat.setData(getResources().getString(R.string.name_subfat), subfat.getSubfat(), "%", "", subfat.getReturn_subfat_low(), subfat.getReturn_subfat_heig(), subfat.getReturn_subfat_pheig());
        BodyDataResult.Visfat visfat = bodydata.getVisfat();
        phVisfat.setData(getResources().getString(R.string.name_visfat), visfat.getVisfat(), "", "", visfat.getReturn_visfat_low(), visfat.getReturn_visfat_heig(), visfat.getReturn_visfat_pheig());
    }

    public void close(View view) {
        finish();
    }

    public void getInfo(View view) {
        // The card is captured as it is drawn at this moment, so the views must already be laid
        // out and filled.
        final Bitmap bitmap = createViewBitmap(llShareInfo);
        if (bitmap != null) {
            // Saving needs storage access. If it is denied, the settings dialog is shown and
            // nothing is saved or shared.
            PermissionManager.requestPermission(this, new PermissionManager.PermissionResultCallback() {
                @Override
                public void onGranted(List<String> granted) {
                    path = ImageSaver.saveBitmap(bitmap);
                    shareInfo();
                }

                @Override
                public void onDenied(List<String> denied) {
                    PermissionManager.showStoragePerssionSettingDialog(PhysiqueShareActivity.this);
                }
            }, PermissionConstants.STORAGE);
        }
    }

    /**
     * The bitmap is exactly the view's current size, at 4 bytes per pixel. A 1080×2000 view takes
     * about 8.6 MB. A view that has not been laid out has zero width or height, and
     * Bitmap.createBitmap throws IllegalArgumentException.
     */
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * The image is passed by its local path, with imageUrl left null. The page's class name and
     * title go with the share.
     */
    public void shareInfo() {
        if (path != null && !"".equals(path)) {
            ShareTemp shareTemp = new ShareTemp();
            shareTemp.imageUrl = null;
            shareTemp.inBottom = false;
            shareTemp.pageName = getClass().getName();
            shareTemp.pageTitle = getTitle().toString();
            shareTemp.setImagePth(path);
            ShareManager.goToShareActivity(this, shareTemp, false);
        }

    }

}
