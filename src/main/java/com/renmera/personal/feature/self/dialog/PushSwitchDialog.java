/*
 * Shows a non-cancelable prompt that sends the user to the system notification settings. In
 * showSuspend, show() runs onCreate the first time, which inflates the layout into the base
 * container. Only then are the views looked up, part of one line colored, that line shown or
 * hidden from showGrowthText, and the action and close handlers wired. The action opens this app's
 * notification settings, falling back to its app details page, and then dismisses; close dismisses
 * and notifies the optional listener.
 */
package com.renmera.personal.feature.self.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.business.button.StateButton;
import com.common.business.dialog.BaseDialog;
import com.common.business.dialog2.CloseClickListener;
import com.renmera.business.main.FreshmanDialog;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.myaccount.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PushSwitchDialog extends BaseDialog {

    /**
     * Optional; gets closeClick from the close handler and is set through setCustomeClickListener.
     */
    FreshmanDialog.FreshmanDialogListener listener;
    private View rootView;
    private CustomTextView actionTxt;
    private View view;
    /**
     * Read only inside showSuspend, so it must be set before that call to take effect.
     */
    private boolean showGrowthText;
    public PushSwitchDialog(Context context) {
        super(context, 0);
    }
    public PushSwitchDialog(Context context, int theme) {
        super(context, theme);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater tRootViewInflater = LayoutInflater.from(mContext);//得到加载器
        // Inflated straight into BaseDialog's mDialogBaseContentRel and kept in view for the
        // lookups in showSuspend.
        view = tRootViewInflater.inflate(R.layout.fragment_main_self_pushswitch_dialog_layout, mDialogBaseContentRel);
    }

    public void  setShowGrowthText(boolean is){
        showGrowthText = is;
    }


    @Override
    public void showSuspend() {
        show();
        // Posting defers the margin change until the container's queued work runs after show().
        mDialogBaseContentRel.post(new Runnable() {
            @Override
            public void run() {
                setContentMarginLeftRight(38, 38);
            }
        });

        // Back presses and outside taps do not close it, so it closes through the action button,
        // the close listener or dismissSuspend.
        setCancelable(false);
        rootView = view.findViewById(R.id.main_self_dialog_rootview);
        mMainSelfDialogTitleTxt = rootView.findViewById(R.id.main_self_dialog_title_txt);
        mMainSelfDialogGaveMoregrowthTxt = rootView.findViewById(R.id.main_self_dialog_gave_moregrowth_txt);


        SpannableString spannableString=new SpannableString(mMainSelfDialogGaveMoregrowthTxt.getText());

// 设置部分文字的颜色
        ForegroundColorSpan redSpan=new ForegroundColorSpan(mContext.getResources().getColor(R.color.my_tab_color_ff6040));
        // Colors the characters at index 2 and 3, since the end index 4 is exclusive; for the text
        // "abcdef" that is "cd". Text shorter than four characters makes setSpan throw.
        spannableString.setSpan(redSpan, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mMainSelfDialogGaveMoregrowthTxt.setText(spannableString);

        mMainSelfDialogMainBg = rootView.findViewById(R.id.main_self_dialog_main_bg);

        mMainSelfDialogDescTxt = rootView.findViewById(R.id.main_self_dialog_desc_txt);
        mMainSelfDialogRootview = rootView.findViewById(R.id.main_self_dialog_rootview);
        actionTxt = rootView.findViewById(R.id.main_self_dialog_action_txt);

        if(showGrowthText){
            mMainSelfDialogGaveMoregrowthTxt.setVisibility(View.VISIBLE);
        }else {
            mMainSelfDialogGaveMoregrowthTxt.setVisibility(View.GONE);
        }
        
        // Logs the click, opens settings, dismisses, then logs again with the second tracking
        // helper.
        actionTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                openNotificationAccess();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Dismisses first and only then calls the listener, which may be null.
        setDialogListener(new CloseClickListener() {
            @Override
            public void closeClick() {
                dismiss();
                if(listener!=null){
                    listener.closeClick();
                }
            }


        });

    }

    @Override
    public void dismissSuspend() {
        // Dismisses without calling the listener, unlike the close path.
        dismiss();
    }

    public static class ViewHolder2 {
        public View rootView;


        public ViewHolder2(View rootView) {
            this.rootView = rootView;
        }

    }
    public TextView mMainSelfDialogTitleTxt;
    public TextView mMainSelfDialogGaveMoregrowthTxt;
    public ImageView mMainSelfDialogMainBg;
    public TextView mMainSelfDialogDescTxt;
    public ConstraintLayout mMainSelfDialogRootview;
    private ImageView img;
    private StateButton button;
    /**
     * Adds an abstract btnClick to CloseClickListener. Because btnClick is package-private, only
     * classes in this package can implement it.
     */
    public abstract static class BtnClickListener implements CloseClickListener {

        abstract void btnClick();

    }
    public void setCustomeClickListener(FreshmanDialog.FreshmanDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Tries the per-app notification settings screen, passing the package name and uid under both
     * Settings extras and the app_package/app_uid keys. If startActivity throws, for example when
     * no activity handles the action, it opens the app details page for the same package instead.
     */
    public void openNotificationAccess() {
        try {
            Intent intent = new Intent();
            //直接跳转到应用通知设置的代码：
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, mContext.getApplicationInfo().uid);

            intent.putExtra("app_package", mContext.getPackageName());
            intent.putExtra("app_uid", mContext.getApplicationInfo().uid);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // 退回到应用详情设置页
            Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
            // This call sits outside any try, so an exception here reaches the caller.
            mContext.startActivity(intent);
        }
    }


}
