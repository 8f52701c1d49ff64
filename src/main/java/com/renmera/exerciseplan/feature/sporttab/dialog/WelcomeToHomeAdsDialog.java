/*
 * Shows a bottom dialog fragment with store actions and a list of ad images, and finishes its host
 * activity when dismissed. The arguments from newInstance carry the ad bean under "adData" and the
 * scan-code bean under "scanCodeData". onCreate reads both, onCreateView builds the view tree from
 * them, and onActivityCreated stretches the window to full width at the bottom. On a first
 * sign-in, the first-scan panel replaces the store list until the user gives up. Each ad is
 * fetched once as a bitmap to learn its aspect ratio, sized to the list width, then loaded into
 * its ImageView.
 */
package com.renmera.exerciseplan.feature.sporttab.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.MaxHeightRecyclerView;
import com.renmera.commonui.view.RoundConstraintLayout;
import com.renmera.commonui.view.RoundLinearLayout;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.ScanCodeBean;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class WelcomeToHomeAdsDialog extends AppCompatDialogFragment {
    /*
    广告
     */
    private SceneAdvertisementResult.SceneAdvertisementBean sceneAdvertisementBean;
    /**
     * Built only when the ad list is non-empty. Otherwise it stays null and the list is hidden.
     */
    private RecyclerView.Adapter adAdapter;
    /**
     * Null when the arguments carry no scan-code data, which the view code treats the same as not
     * a first sign-in.
     */
    private ScanCodeBean.DataBean mScanCodeData;

    /**
     * Callers put the ad bean under "adData" and the scan-code bean under "scanCodeData". onCreate
     * casts both, so a value of another type there throws a ClassCastException.
     */
    public static WelcomeToHomeAdsDialog newInstance(Bundle bundle) {
        WelcomeToHomeAdsDialog complainFragment = new WelcomeToHomeAdsDialog();
        complainFragment.setArguments(bundle);
        return complainFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment has to be created with a
        // bundle, as newInstance does; a missing key yields a null field.
        sceneAdvertisementBean = (SceneAdvertisementResult.SceneAdvertisementBean) getArguments().getSerializable("adData");
        mScanCodeData = (ScanCodeBean.DataBean) getArguments().getSerializable("scanCodeData");
    }



    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal, including the close button's, ends here, so the host activity is finished
        // along with the dialog unless it is already finishing.
        super.onDismiss(dialog);
        //直接将当前的finish
        final Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point the dialog has been created, so getDialog() returns it. The transparent
        // background keeps the window from drawing behind the layout's rounded top.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attibute_params = window.getAttributes();
        // Full screen width in pixels plus bottom gravity places the dialog across the foot of the
        // screen.
        attibute_params.width = getResources().getDisplayMetrics().widthPixels;
        attibute_params.gravity = Gravity.BOTTOM;
        window.setAttributes(attibute_params);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView();
    }

    private View initView() {
        // Inflated with no parent, so the root's own layout_ attributes are not applied; the
        // window size comes from onActivityCreated instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.exercise_dialog_welcome_to_home_ads, null);
        final View close = view.findViewById(R.id.iv_close);
        RoundConstraintLayout layout_top = view.findViewById(R.id.layout_top);
        // 12 dp corner radius, converted to pixels.
        layout_top.setRadius(DensityUtils.dip2px(12));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                LeoLog.logElementClick("Sports_StoreLayer_Cancel", "Sports_StoreLayer");
                // dismiss() leads to onDismiss, which also finishes the host activity.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        final View layout_store_list = view.findViewById(R.id.layout_store_list);
        final View layout_first_scan = view.findViewById(R.id.layout_first_scan);
        // A first sign-in shows the first-scan panel in place of the store list; null scan data
        // counts as not first.
        if (mScanCodeData != null && mScanCodeData.isFirstSign()) {
            layout_store_list.setVisibility(View.GONE);
            layout_first_scan.setVisibility(View.VISIBLE);
        } else {
            layout_store_list.setVisibility(View.VISIBLE);
            layout_first_scan.setVisibility(View.GONE);
        }

        final View tvBtnGiveUp = view.findViewById(R.id.tv_btn_give_up);
        tvBtnGiveUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Giving up switches back to the store list without closing the dialog.
                layout_store_list.setVisibility(View.VISIBLE);
                layout_first_scan.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        final View tvBtnStart = view.findViewById(R.id.tv_btn_start);
        tvBtnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                //跳转
                if (mScanCodeData != null && mScanCodeData.isFirstSign()) {
                    // Routes to the guide URL only when the scan data marks a first sign-in, and
                    // the dialog stays open.
                    new UrlRouter(getActivity()).router(mScanCodeData.getBusinessGuideUrl());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        final ImageView iv_scan = view.findViewById(R.id.iv_scan);
        iv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                LeoLog.logElementClick("Sports_StoreLayer_ScanCode", "Sports_StoreLayer");
                //点击扫码
                final Activity activity = getActivity();
                // Permission handling needs an attached activity. Without one, the click does
                // nothing beyond logging and tracking.
                if (activity != null) {
                    PermissionManager.requestPermission(activity, new PermissionManager.PermissionResultCallback() {
                        @Override
                        public void onGranted(List<String> grantedList) {
                            // With camera access granted, the router opens the app's QR code
                            // screen.
                            new UrlRouter(getActivity()).router("fitapp://app.example/platform/qrcode");
                        }

                        @Override
                        public void onDenied(List<String> deniedList) {

                            // Only a permanent denial leads to the settings prompt; an ordinary
                            // denial does nothing here.
                            boolean hasAlwaysDeniedPermission = PermissionManager.hasAlwaysDeniedPermission(activity, PermissionConstants.CAREMA);
                            if (hasAlwaysDeniedPermission) {
                                PermissionManager.showSettingDialog(activity, "您拒绝了系统授权摄像头权限，将不能正常使用相机。请在应用权限中打开权限");
                            }
                        }
                    }, PermissionConstants.CAREMA);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        /*
        跳转健身器械介绍
         */
        final ImageView iv_note = view.findViewById(R.id.iv_note);
        iv_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                LeoLog.logElementClick("Sports_StoreLayer_DeviceGuide", "Sports_StoreLayer");
                // Opens a fixed web page through the router without closing the dialog.
                new UrlRouter(getActivity()).router("https://h5.example/multiple/static/instrumentation/list.html");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        /*
        广告
         */
        final MaxHeightRecyclerView recycle_ads = view.findViewById(R.id.recycle_ads);
        // The list is shown only when the ad bean and its list exist and hold at least one item.
        // Otherwise it is hidden and no adapter is built.
        if (sceneAdvertisementBean != null && sceneAdvertisementBean.getList() != null && sceneAdvertisementBean.getList().size() > 0) {
            final List<SceneAdvertisementResult.DataBean> adList = sceneAdvertisementBean.getList();
            adAdapter = new RecyclerView.Adapter<AdViewHolder>() {
                @NonNull
                @Override
                public AdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // Each item is built in code: a rounded container with a 12 dp bottom gap and
                    // a 6 dp corner radius, holding one full-width image.
                    RoundLinearLayout itemView = new RoundLinearLayout(getContext());
                    ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    marginLayoutParams.bottomMargin = DensityUtils.dip2px(12);
                    itemView.setLayoutParams(marginLayoutParams);
                    itemView.setRadius(DensityUtils.dip2px(6));
                    final ImageView imageView = new ImageView(getContext());
                    // The image starts 1 px tall. onBindViewHolder sets the real height once the
                    // picture's ratio is known.
                    ViewGroup.MarginLayoutParams imageParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    // FIT_XY stretches the picture to the computed box, which keeps its
                    // proportions because the box height is derived from the picture's own ratio.
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    itemView.addView(imageView, imageParams);
                    return new AdViewHolder(itemView, imageView);
                }

                @Override
                public void onBindViewHolder(@NonNull final AdViewHolder holder, int position) {
                    final SceneAdvertisementResult.DataBean data = adList.get(position);
                    // Records which ad this holder now shows, so the delayed sizing step can tell
                    // whether its result still applies.
                    holder.boundData = data;
                    final ImageView ivAd = holder.ivAd;
                    // This first load fetches the bitmap only to read its size. The picture shown
                    // to the user is loaded again below into the sized ImageView.
                    Glide.with(getContext()).asBitmap().load(ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, data.getPictureUrl())).into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Height-to-width ratio: a 750 x 300 bitmap gives 0.4.
                            final float v = (float) resource.getHeight() / (float) resource.getWidth();
                            // Posted so the sizing runs after the list has been laid out and has a
                            // width to scale by.
                            recycle_ads.post(new Runnable() {
                                @Override
                                public void run() {
                                    final Activity activity = getActivity();
                                    if (activity == null || activity.isFinishing()) {
                                        return;
                                    }
                                    // Activity.isDestroyed exists only from API 17, so older
                                    // devices rely on the finishing check above.
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                        if (getActivity().isDestroyed()) {
                                            return;
                                        }
                                    }
                                    // The holder may have been rebound to another ad meanwhile.
                                    if (holder.boundData != data) {
                                        return;
                                    }
                                    // With the list 1000 px wide and a ratio of 0.4, the image
                                    // becomes 400 px tall.
                                    final int height = (int) (recycle_ads.getWidth() * v);
                                    // The params given in onCreateViewHolder derive from
                                    // MarginLayoutParams, so the cast holds.
                                    final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ivAd.getLayoutParams();
                                    layoutParams.height = height;
                                    ivAd.setLayoutParams(layoutParams);
                                    Glide.with(getContext())
                                            .load(ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, data.getPictureUrl()))
                                            .into(ivAd);

                                }
                            });
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
                    ivAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.bytedance.applog.tracker.Tracker.onClick(v);
                            LeoLog.logElementClick("OpenDoorLandAd", "Sports");
                            // Ads with a blank link only record the click.
                            if (StringUtils.isNotBlank(data.getLinkUrl())) {
                                new UrlRouter(getActivity()).router(data.getLinkUrl());
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    // The count comes from the list captured when the adapter was built.
                    return adList.size();
                }
            };
            // Ads are stacked vertically, one per row.
            recycle_ads.setLayoutManager(new LinearLayoutManager(getContext()));
            recycle_ads.setAdapter(adAdapter);
            recycle_ads.setVisibility(View.VISIBLE);
            // Records an exposure event for the ad list once it is set up and visible.
            LeoLog.logElementView(this, recycle_ads, "OpenDoorLandAdShow", "Sports", null, null);
        } else {
            recycle_ads.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Holds the image created in onCreateViewHolder and the ad currently bound to it. The delayed
     * sizing step compares boundData by reference to skip stale results.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAd;
        SceneAdvertisementResult.DataBean boundData;

        public AdViewHolder(@NonNull View itemView, ImageView ivAd) {
            super(itemView);
            this.ivAd = ivAd;
        }
    }
}
