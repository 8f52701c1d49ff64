/*
 * A full-screen popup that shows a physical-posture record as a list and shares a screenshot of
 * it. The constructor inflates the posture layout, wires the close, share and back-key handlers,
 * then sets size, animation and background. updateUI builds four row events from one
 * QueryPhysicalPostureBean and passes them to PhysicalPostureMainShareAdapter. Sharing requests
 * storage permission, turns the full ScrollView into a bitmap, saves it and opens the share screen
 * with that file path. Dismissing clears the temp directory.
 */
package com.renmera.exerciseplan.feature.healthrecord.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.renmera.commonui.utils.ListItem;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.EmptyEvent;
import com.renmera.exerciseplan.bean.EmptyPlanEvent;
import com.renmera.exerciseplan.bean.PhysicalPostureEvent;
import com.renmera.exerciseplan.bean.PhysicalPostureRefreshEvent;
import com.renmera.exerciseplan.bean.QueryPhysicalPostureBean;
import com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.physicalposture.PhysicalPostureMainShareAdapter;
import com.renmera.exerciseplan.util.ScreenShotUtil;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.core.ShareManager;
import com.renmera.sdk.common.storage.FileManager;
import com.renmera.sdk.common.utils.StoragePaths;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PhysicalPostureSharePopup extends PopupWindow {


    private View rl_root;
    private View mRootView;
    private Activity mContext;
    private ScrollView scrollview;
    private PhysicalPostureMainShareAdapter mainAdapter;

    /**
     * Cleared and refilled by each updateUI call, so after a call it holds exactly the four rows
     * of the latest model.
     */
    private List<ListItem> items = new ArrayList<>();
    private ImageView iv_close;
    RecyclerView recyclerView;

    public PhysicalPostureSharePopup(Activity context) {
        super(context);
        this.mContext = context;
        // initView has to come before initListener, setContentView and dealWithBack, which all use
        // the views it assigns.
        initView();
        initListener();
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.authorizedCoachAnim);
        setBackgroundDrawable(new BitmapDrawable());
        dealWithBack();
    }

    /**
     * Giving focus to the popup and its root view lets the root's key listener receive the back
     * key.
     */
    private void dealWithBack() {
        setFocusable(true);
        rl_root.setFocusableInTouchMode(true);
        rl_root.setFocusable(true);
        rl_root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        PhysicalPostureSharePopup.this.dismiss();
                    }
                }
                // The key event is not consumed; returning false lets it reach other handlers
                // after the dismiss.
                return false;
            }
        });
    }

    private void initListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                PhysicalPostureSharePopup.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mRootView.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The capture runs only inside onGranted, so the bitmap is saved only once storage
                // permission has been granted.
                PermissionManager.requestPermission(mContext, new PermissionManager.PermissionResultCallback() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        Bitmap bitmap = ScreenShotUtil.shotScrollView(scrollview);
                        // When shotScrollView returns null, the share flow stops: no file is
                        // written and no share screen opens.
                        if (bitmap != null) {
                            String pth = ScreenShotUtil.saveBitmap(bitmap);
                            ShareTemp shareTemp = new ShareTemp();
                            shareTemp.imageUrl = null;
                            shareTemp.inBottom = false;
                            // The class literal fixes the page name to this class, whatever the
                            // runtime type of the popup.
                            shareTemp.pageName = PhysicalPostureSharePopup.class.getName();
                            shareTemp.setImagePth(pth);
                            ShareManager.goToShareActivity(mContext, shareTemp, false, false);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // The settings dialog appears only when storage has been permanently
                        // denied. An ordinary denial ends quietly, and the next tap requests
                        // permission again.
                        if (PermissionManager.hasAlwaysDeniedPermission(mContext, PermissionConstants.STORAGE)) {
                            PermissionManager.showSettingDialog(mContext, "为了您正常使用示例应用，需要您授权我们读取存储权限。");
                        }
                    }
                }, PermissionConstants.STORAGE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        // The layout is inflated without a parent; the window size comes from the MATCH_PARENT
        // width and height set in the constructor.
        mRootView = mContext.getLayoutInflater().inflate(R.layout.exercise_dialog_share_myposture, null);
        scrollview = mRootView.findViewById(R.id.scrollview);
        recyclerView = mRootView.findViewById(R.id.recycleview);
        rl_root = mRootView.findViewById(R.id.rl_root);
        iv_close = mRootView.findViewById(R.id.iv_close);
        mainAdapter = new PhysicalPostureMainShareAdapter(mContext);
        // The list sits inside the ScrollView, so it must not scroll on its own
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mainAdapter);

    }

    /**
     * Rows go in a fixed order: an EmptyPlanEvent first, then the posture and posture-refresh rows
     * built from the model, then a trailing EmptyEvent.
     */
    public void updateUI(QueryPhysicalPostureBean model) {
        items.clear();
        items.add(new EmptyPlanEvent());
        items.add(new PhysicalPostureEvent(model));
        items.add(new PhysicalPostureRefreshEvent(model));
        items.add(new EmptyEvent());
        mainAdapter.update(items);
    }

    @Override
    public void dismiss() {
        // Temp files are removed only after super.dismiss has closed the window. This runs the
        // same way for the close button, the back key and any outside caller.
        super.dismiss();
        // Clear the temp directory, where the share screenshot is kept
        FileManager.deleteFilesByDirectory(StoragePaths.getTempPathFile());
    }
}
