/*
 * A full-screen popup that renders a body-composition record as a list and lets the user share a
 * screenshot of it. The constructor inflates the layout, wires the close, share and back-key
 * handlers, then sizes and styles the window. updateUI later fills a fixed sequence of row events
 * built from one QueryBodyComposition and hands them to BodyCompositionMainShareAdapter. Sharing
 * asks for storage permission, captures the whole ScrollView as a bitmap, saves it, and opens the
 * share screen with the saved path. Every dismiss, however it is triggered, also clears the temp
 * directory.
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
import com.renmera.exerciseplan.bean.BodyCompositionDeleteEvent;
import com.renmera.exerciseplan.bean.BodyCompositionEvent;
import com.renmera.exerciseplan.bean.BodyCompositionLoadEvent;
import com.renmera.exerciseplan.bean.BodyCompositionRefreshEvent;
import com.renmera.exerciseplan.bean.BodyCompositionSaveEvent;
import com.renmera.exerciseplan.bean.EmptyEvent;
import com.renmera.exerciseplan.bean.QueryBodyComposition;
import com.renmera.exerciseplan.feature.healthrecord.sharedelegate.BodyCompositionMainShareAdapter;
import com.renmera.exerciseplan.util.ScreenShotUtil;
import com.renmera.log.LeoLog;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.core.ShareManager;
import com.renmera.sdk.common.storage.FileManager;
import com.renmera.sdk.common.utils.StoragePaths;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class BodyCompositionSharePopup extends PopupWindow {

    private View mRootView;
    private Activity mContext;
    private ScrollView scrollview;
    private BodyCompositionMainShareAdapter mainAdapter;

    private View rl_root;
    /**
     * Reused backing list for the adapter. updateUI clears and refills it, so calling it twice
     * yields six rows, not twelve.
     */
    private List<ListItem> items = new ArrayList<>();
    private ImageView iv_close;
    RecyclerView recyclerView;


    public BodyCompositionSharePopup(Activity context) {
        super(context);
        this.mContext = context;
        // initView must run first: initListener, setContentView and dealWithBack all read views it
        // assigns, and would hit null fields otherwise.
        initView();
        initListener();
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.authorizedCoachAnim);
        setBackgroundDrawable(new BitmapDrawable());
        dealWithBack();

        // Logs the page-enter event once per popup instance, at construction rather than each time
        // the popup is shown.
        LeoLog.logPageEnter("Share_BodyData");
    }

    /**
     * The popup and its root view take focus, so the root can receive the back key while the popup
     * is showing.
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
                        BodyCompositionSharePopup.this.dismiss();
                    }
                }
                // Returning false leaves the event unconsumed, so other key handlers still see it
                // after the dismiss.
                return false;
            }
        });
    }

    private void initListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                BodyCompositionSharePopup.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mRootView.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                PermissionManager.requestPermission(mContext, new PermissionManager.PermissionResultCallback() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        Bitmap bitmap = ScreenShotUtil.shotScrollView(scrollview);
                        // A null bitmap ends the flow silently: nothing is saved and the share
                        // screen does not open.
                        if (bitmap != null) {
                            String pth = ScreenShotUtil.saveBitmap(bitmap);
                            ShareTemp shareTemp = new ShareTemp();
                            shareTemp.imageUrl = null;
                            shareTemp.inBottom = false;
                            // getClass() gives the runtime class name, so a subclass would report
                            // its own name as the share page.
                            shareTemp.pageName = BodyCompositionSharePopup.this.getClass().getName();
                            shareTemp.setImagePth(pth);
                            ShareManager.goToShareActivity(mContext, shareTemp, false, false);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // Only a permanently denied storage permission leads to the settings
                        // dialog. A plain denial does nothing, and the next tap on share calls
                        // requestPermission again.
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
        mRootView = mContext.getLayoutInflater().inflate(R.layout.exercise_dialog_share_baseinfo, null);
        rl_root = mRootView.findViewById(R.id.rl_root);
        scrollview = mRootView.findViewById(R.id.scrollview);
        recyclerView = mRootView.findViewById(R.id.recycleview);
        iv_close = mRootView.findViewById(R.id.iv_close);
        {
            mainAdapter = new BodyCompositionMainShareAdapter(mContext);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(mainAdapter);
        }
    }

    /**
     * Each call rebuilds the rows from the same model in a fixed order, ending with an EmptyEvent
     * row, then pushes the list to the adapter.
     */
    public void updateUI(QueryBodyComposition model) {
        items.clear();
        items.add(new BodyCompositionRefreshEvent(model));
        items.add(new BodyCompositionDeleteEvent(model));
        items.add(new BodyCompositionEvent(model));
        items.add(new BodyCompositionLoadEvent(model));
        items.add(new BodyCompositionSaveEvent(model));
        items.add(new EmptyEvent());
        mainAdapter.update(items);
    }

    @Override
    public void dismiss() {
        // The temp directory is cleared after the window closes, on every path that calls dismiss:
        // the close button, the back key, or an outside caller.
        super.dismiss();
        // Clear the temp directory, where the share screenshot is kept
        FileManager.deleteFilesByDirectory(StoragePaths.getTempPathFile());
    }
}
