/*
 * Registers at the ARouter path "/app/shareWallService". Each getShareWall call returns a new
 * SportsPhotoEditWall, and init does nothing with its context.
 */
package com.renmera.fitness.manager;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.renmera.fitness.main.course3.detail.view.SportsPhotoEditWall;
import com.renmera.share.sharepic.ShareWallService;
import com.renmera.share.sharepic.view.BitmapSharePageBase;

@Route(path = "/app/shareWallService")
public class ShareWallServiceImpl implements ShareWallService {
    @Override
    public void init(Context context) {

    }


    @Override
    public BitmapSharePageBase getShareWall() {
        return new SportsPhotoEditWall();
    }
}
