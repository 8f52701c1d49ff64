/*
 * Bottom-anchored dialog offering album, camera or cancel. A tap dismisses the dialog and, for
 * album or camera, then reports the choice to the listener as ALBUM (1) or CAMERA (2). Only the
 * three-argument constructor sizes the window and attaches click handling to the three text views;
 * the one-argument constructor only sets gravity and layout and stores no listener.
 */
package com.renmera.exerciseplan.feature.sportdata.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmera.exerciseplan.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SelectPicDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private SelectPicListener selectPicListener;
    private TextView txtAlbum;
    private TextView txtCamera;
    private TextView txtCancle;
    public static final int ALBUM=1;
    public static final int CAMERA=2;
    public SelectPicDialog(Context context) {
        super(context);
        this.mContext = context;
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.exercise_select_pic_layout);
    }

    public SelectPicDialog(Context context, int themeResId, SelectPicListener selectPicListener) {
        super(context, themeResId);
        this.mContext = context;
        this.selectPicListener = selectPicListener;
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.exercise_select_pic_layout);

        // Full width lets the bottom-anchored sheet span the screen edge to edge, while the height
        // follows the layout's content.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);

        txtAlbum=(TextView) findViewById(R.id.txt_hero_album);
        txtCamera=(TextView) findViewById(R.id.txt_hero_camera);
        txtCancle=(TextView) findViewById(R.id.txt_cancel);
        txtAlbum.setOnClickListener(this);
        txtCamera.setOnClickListener(this);
        txtCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        // Taps are matched by comparing the clicked view against the stored fields. The dialog is
        // dismissed before the listener runs, and a null listener just closes it.
        if (view == txtAlbum){
            dismiss();
            if(selectPicListener!=null) selectPicListener.select(ALBUM);
        }else if (view == txtCamera){
            dismiss();
            if(selectPicListener!=null) selectPicListener.select(CAMERA);
        }else if (view == txtCancle){
            dismiss();
        }
        // Both trackers record every tap that reaches this method, including cancel.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface SelectPicListener{
        void select(int type);
    }
}
