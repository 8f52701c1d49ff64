/*
 * Shows a full-screen popup that congratulates the user on a new title and level and lets them
 * share it as an image. The constructor runs initView, which fills the title, portrait, level text
 * and a grid of rights, then saves the new title and level per user in shared preferences. The
 * rights grid appears only when the stored title value is missing or lower than the new one.
 * initEvent wires the share and close buttons. Sharing first shows the user's avatar and nickname,
 * then snapshots rl_content with the QR block visible, saves it, opens the share screen and
 * dismisses the popup.
 */
package com.renmera.fitness.main.userlevel.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.media.image.ImageSaver;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.userlevel.UserLevelConstants;
import com.renmera.fitness.main.userlevel.adapter.RightsGridAdapter;
import com.renmera.fitness.main.userlevel.bean.UserTitleBean;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.qrscanner.zxing.encoding.QrCodeEncoder;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.core.ShareManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class UpdateLevelPopup extends PopupWindow {

    private View mRootView;
    private Activity mContext;

    private ImageView user_level_layer_bg;
    private CustomGridView gv_right;
    private LinearLayout ll_rubbish;
    /**
     * Number of rights kept from the first four entries; it is only ever incremented in initView
     * and is passed to both the adapter and UiHelper.
     */
    private int count = 0;

    private RelativeLayout rl_content;//主体

    private RelativeLayout rl_qr_code;//二维码部分

    private SharedPreferencesManager spManager;

    private ImageView iv_user_header;//用户头像

    private TextView tv_user_nick_name;//用户昵称

    private ImageView dismiss;

    private static final String TAG = "UpdateLevelPop";

    public UpdateLevelPopup(final Activity context, int titleValue, String levelValue, UserTitleBean userTitleBean) {
        super(context);
        // Turns off PopupWindow's screen clipping so the MATCH_PARENT window may extend past the
        // screen bounds.
        setClippingEnabled(false);

        this.mContext = context;
        spManager = SharedPreferencesManager.getInstance();
        LogUtils.e(TAG, "titleValue == " + titleValue);
        // Must run before setContentView, because initView is what assigns mRootView, and every
        // findViewById call reads it.
        initView(titleValue, levelValue, userTitleBean);

        // 下面是PopupWindow的其他方法的对应设置
        this.setContentView(mRootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.alpha_popupAnimation);
        // A fully transparent color (alpha 0), so only the inflated layout's own drawing is
        // visible.
        this.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
    }

    private void initView(int titleValue, String levelValue, UserTitleBean userTitleBean) {
        mRootView = mContext.getLayoutInflater().inflate(R.layout.user_level_pop, null);
        dismiss = findViewById(R.id.dismiss);
        gv_right = findViewById(R.id.gv_right);
        ll_rubbish = findViewById(R.id.ll_rubbish);
        user_level_layer_bg = findViewById(R.id.user_level_layer_bg);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new RoundedCorners(DensityUtils.dip2px(6)));
        // The background loads asynchronously with 6dp rounded corners and is set only when the
        // bitmap is ready, so the view may first appear without it.
        Glide.with(mContext).asBitmap().load(R.mipmap.bg_user_level_pop).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                user_level_layer_bg.setBackground(new BitmapDrawable(resource));
            }
        });
        // The title text is set only when the first data item exists; otherwise the layout's
        // default text stays.
        if (userTitleBean.getData() != null && userTitleBean.getData().size() > 0
                && userTitleBean.getData().get(0) != null) {
            ((TextView) findViewById(R.id.tv_title_name)).setText(userTitleBean.getData().get(0).getTitle());
        }
        String userId = UserSessionUtils.getUserId();
        // The key is per user, e.g. user id "42" gives "userTitleValue_42", so different accounts
        // on one device keep separate values.
        String oldTitleValue = spManager.getString(String.format("%s_%s", "userTitleValue", userId));
        // The stored value is written below as titleValue + "", so it parses as an int. Example:
        // stored "3" and titleValue 3 hides the rights, while titleValue 4 shows them.
        if (!TextUtils.isEmpty(oldTitleValue) && titleValue <= Integer.parseInt(oldTitleValue)) {//说明不是第一次来 或者没有升级
            gv_right.setVisibility(View.GONE);
            ll_rubbish.setVisibility(View.GONE);
        } else {
            LogUtils.e(TAG, "titleValue == " + titleValue);
            LogUtils.e(TAG, "oldTitleValue == " + oldTitleValue);
            //获取当前title的权益 取前4个中状态不为0的权益
            if (userTitleBean.getData() != null && userTitleBean.getData().size() > 0
                    && userTitleBean.getData().get(0) != null && userTitleBean.getData().get(0).getRights() != null
                    && userTitleBean.getData().get(0).getRights().size() > 0) {
                List<UserTitleBean.TitleItem.RightItem> rightList = userTitleBean.getData().get(0).getRights();
                List<UserTitleBean.TitleItem.RightItem> result = new ArrayList<>();
                // Only indexes 0 to 3 are checked. Example: statuses [1,0,2,1,1] keep indexes 0, 2
                // and 3, so count is 3 and the fifth right is ignored.
                for (int i = 0; i < 4; i++) {
                    if (i < rightList.size() && rightList.get(i).getStatus() != 0) {
                        count++;
                        result.add(rightList.get(i));
                    }
                }
                gv_right.setAdapter(new RightsGridAdapter(mContext, count, result));
                UiHelper.coordinateLevelUpdate(gv_right, count);
                // If all of the first four rights have status 0, the grid and ll_rubbish are
                // hidden instead of showing an empty grid.
                if (count == 0) {
                    gv_right.setVisibility(View.GONE);
                    ll_rubbish.setVisibility(View.GONE);
                }
            }
        }
        // Saved only after the comparison above, so the check is made against the previous value.
        // Showing the popup again with the same title then hides the rights.
        spManager.setString(String.format("%s_%s", "userTitleValue", userId), titleValue + "");
        spManager.setString(String.format("%s_%s", "userLevelValue", userId), levelValue);

        ImageView qrCode = findViewById(R.id.qr_code);
        iv_user_header = findViewById(R.id.iv_user_header);
        tv_user_nick_name = findViewById(R.id.tv_user_nick_name);
        rl_qr_code = findViewById(R.id.rl_qr_code);
        // INVISIBLE keeps the QR block's space in the layout, so revealing it for the snapshot
        // does not shift the content.
        rl_qr_code.setVisibility(View.INVISIBLE);
        rl_content = findViewById(R.id.rl_content);


        GifImageView fireworks = findViewById(R.id.gif_fireworks);
        try {
            fireworks.setImageDrawable(new GifDrawable(mContext.getResources(), R.drawable.firework));
        } catch (IOException e) {
            e.printStackTrace();
        }


        ImageView redScarf = findViewById(R.id.circle_level);
        View levelCircle = findViewById(R.id.red_scarf);
        TextView levelNum = findViewById(R.id.tv_level_num);
        TextView deliver = findViewById(R.id.share_user_level);
        levelCircle.setBackgroundResource(R.mipmap.user_level_normal_streamer);
        // PORTRAITS is indexed by titleValue - 1, so titleValue must be 1-based. A value of 0 or
        // above the array length throws ArrayIndexOutOfBoundsException.
        redScarf.setImageResource(UserLevelConstants.PORTRAITS[titleValue - 1]);
        // Every "8" in the template is replaced, e.g. levelValue "12" gives "恭喜你升级到 Level 12".
        levelNum.setText("恭喜你升级到 Level 8".replace("8", String.valueOf(levelValue)));
        UiHelper.setBackgroundCorner(deliver, 20, new int[]{Color.parseColor("#E3C899"), Color.parseColor("#B7925F")});
        // The QR code encodes the app download URL. It only becomes visible in the shared
        // snapshot.
        qrCode.setImageBitmap(QrCodeEncoder.generateQRCode(UserWebViewUrl.lanviviaAppDownloadUrl));
        initEvent();
        int bigCorner = DensityUtils.dip2px(15);
        int smallCorner = DensityUtils.dip2px(6);
        // Eight radius values are passed: the first four are 15dp and the last four are 6dp.
        UiHelper.setSpecialBackgroundCorner(rl_content, Color.WHITE, new float[]{bigCorner, bigCorner, bigCorner, bigCorner, smallCorner, smallCorner, smallCorner, smallCorner});
    }

    private void initEvent() {
        // The share flow ends in shareAndDismiss exactly once on every path: directly when there
        // is no user detail, on avatar load failure, or when the avatar bitmap arrives.
        findViewById(R.id.share_user_level).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(final View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        LogUtils.e(TAG, "点击生效");
                        UserInfoBean.UserInfoDetail userInfoDetail = UserInfoManager.getInstance().getUserDetail();
                        LogUtils.e(TAG, "点击生效111111111");

                        // Replaces the rounded background set in initView with plain white before
                        // the content is captured.
                        rl_content.setBackgroundColor(Color.WHITE);
                        LogUtils.e(TAG, "点击生效222222222");
                        user_level_layer_bg.setImageResource(R.mipmap.bg_user_level_pop);
                        LogUtils.e(TAG, "点击生效333333333");
                        if (userInfoDetail != null) {
                            LogUtils.e(TAG, "点击生效444444");
                            tv_user_nick_name.setText(userInfoDetail.getUser_name());
                            RequestOptions requestOptions = new RequestOptions();
                            requestOptions.transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop());
                            // The avatar is circle-cropped. On failure the listener shares at
                            // once, so the snapshot keeps whatever header image the layout already
                            // had.
                            Glide.with(mContext).asBitmap().load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, userInfoDetail.getQiniu_avatar())).listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    LogUtils.e(TAG, "点击生效6666666666");
                                    shareAndDismiss(v);
                                    // Returning false lets Glide pass the failure on to the
                                    // target, which does not override onLoadFailed, so sharing is
                                    // not triggered twice.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    LogUtils.e(TAG, "点击生效7777777777");
                                    // Returning false lets the bitmap reach the SimpleTarget
                                    // below, which sets the avatar and then shares.
                                    return false;
                                }
                            }).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    LogUtils.e(TAG, "点击生效88888888888");
                                    iv_user_header.setImageBitmap(resource);
                                    shareAndDismiss(v);
                                }
                            });
                        } else {
                            LogUtils.e(TAG, "点击生效55555555");
                            shareAndDismiss(v);
                        }
                        // Runs right after the avatar load is started, so it may be recorded
                        // before the asynchronous share completes.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        dismiss.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }

    /**
     * Hides the pressed share button so it is left out of the capture, shows the QR block, then
     * copies rl_content's drawing cache into a new bitmap.
     */
    private void shareAndDismiss(View v) {
        //要分享图片 的操作
        v.setVisibility(View.INVISIBLE);
        rl_qr_code.setVisibility(View.VISIBLE);
        rl_content.setDrawingCacheEnabled(true);
        rl_content.buildDrawingCache();
        Bitmap shareBitmap = Bitmap.createBitmap(rl_content.getDrawingCache());
        if (shareBitmap != null) {
            // The bitmap is saved to storage so the share screen can be given a file path rather
            // than the bitmap itself.
            String pth = ImageSaver.saveBitmap(shareBitmap);
            shareInfo(pth);
        }
        // The popup closes whether or not a path was produced and sharing started.
        dismiss();
    }

    /**
     * Unchecked cast: if the caller's declared type does not match the inflated view, a
     * ClassCastException occurs at the assignment.
     */
    private <T extends View> T findViewById(int id) {
        return (T) mRootView.findViewById(id);
    }

    /**
     * 显示分享界面
     */
    private void shareInfo(String bitmapPth) {
        // Nothing is shared when saving returned a null or empty path.
        if (bitmapPth != null && !"".equals(bitmapPth)) {
            ShareTemp shareTemp = new ShareTemp();
            shareTemp.imageUrl = null;
            shareTemp.inBottom = false;
            // pageName and pageTitle identify this popup to the share screen, and imageUrl is null
            // because the image is passed as a local path.
            shareTemp.pageName = getClass().getName();
            shareTemp.pageTitle = "用户等级";
            shareTemp.setImagePth(bitmapPth);
            ShareManager.goToShareActivity(mContext, shareTemp, false);
        }

    }

    private int getIndexFromImgCode(String imgCode) {
        // Linear search of RIGHT_IMAGES. An unknown code returns 0, which cannot be told apart
        // from a match at the first index.
        for (int i = 0; i < UserLevelConstants.RIGHT_IMAGES.length; i++) {
            if (UserLevelConstants.RIGHT_IMAGES[i].equals(imgCode)) return i;
        }
        return 0;
    }
}
