package com.renmera.commonui.view;

import android.content.Context;
import android.view.View;

/**
 * The sheet that asks where a photo comes from: entry 1 takes one with the camera, entry 2 picks
 * one from the album.
 */
public class ChoosePhotoPopupWindow extends CustomPopupWindow {

    public ChoosePhotoPopupWindow(Context context, View.OnClickListener listener, int count) {
        super(context, listener, count);
        setPopup1Text(context.getString(com.renmera.commonui.R.string.commonui_take_photo));
        setPopup2Text(context.getString(com.renmera.commonui.R.string.commonui_choose_album));
    }
}
