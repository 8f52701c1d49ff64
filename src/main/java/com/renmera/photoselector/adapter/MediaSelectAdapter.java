/*
 * Lists videos for single selection. Videos longer than 60 s are dimmed and refused with a toast.
 * A tap on an allowed video replaces the static, shared selection with that video's path and
 * passes the list to the host activity through PhotoSelectHelper. The host activity must implement
 * PhotoSelectHelper, because both constructors cast it.
 */
package com.renmera.photoselector.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.photoselector.R;
import com.renmera.photoselector.activity.PhotoSelectHelper;
import com.renmera.photoselector.bean.MediaBean;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * @discrible 视频选择适配器
 **/
@Deprecated
public class MediaSelectAdapter extends CommonListAdapter<MediaBean> {

    /**
     * Static, so the selection is shared by every instance and lasts until it is cleared.
     */
    public static List<String> mSelectedImage = new LinkedList<>();//存放选中的文件
    Context mContext;//上下文
    private String folderPath;//文件夹路径
    private PhotoSelectHelper photoHelper;//帮助类

    /**
     * Limit in seconds; videoDuration is divided by 1000 before the comparison, so a 75000 value
     * gives 75 > 60 and is blocked.
     */
    private final static int VIDEO_MAX_DURATION = 60;// 60s


    /**
     * 视频选择Adapter
     *
     * @param mContext     上下文
     * @param mDatas       数据
     * @param itemLayoutId 资源文件
     */
    public MediaSelectAdapter(Activity mContext, List<MediaBean> mDatas, int itemLayoutId) {
        super(mContext, mDatas, itemLayoutId);
        this.mContext = mContext;
        // Throws ClassCastException if the activity does not implement PhotoSelectHelper.
        photoHelper = (PhotoSelectHelper) mContext;
    }

    /**
     * 视频选择Adapter
     *
     * @param mContext
     * @param mDatas
     * @param path         文件夹路径
     * @param itemLayoutId
     */
    public MediaSelectAdapter(Activity mContext, List<MediaBean> mDatas, String path, int itemLayoutId) {
        super(mContext, mDatas, itemLayoutId);
        this.mContext = mContext;
        this.folderPath = path;
        photoHelper = (PhotoSelectHelper) mContext;
    }

    @Override
    public void convert(final CommonViewHolder helper, final MediaBean item, final int position) {
        final ImageView mImageView = helper.getView(R.id.cover);//封面
        final ImageView selectView = helper.getView(R.id.id_item_select);//选择框
        final TextView durationTv = helper.getView(R.id.tv_duration);//时长
        if (item.videoDuration / 1000 > VIDEO_MAX_DURATION) {
            // The dark tint marks videos that cannot be picked. The else branch clears it, so a
            // recycled row does not keep an old tint.
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        } else {
            mImageView.setColorFilter(null);
        }
        durationTv.setText(item.videoDurationFormatting);
        //封面
        ImageUrlUtils.loadImg(mImageView, item.path);
        // The check box is always hidden; a selection is made by tapping the cover.
        selectView.setVisibility(View.GONE);

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                if (item.videoDuration / 1000 > VIDEO_MAX_DURATION) {
                    ToastUtils.showShort("无法添加超过60s视频");
                    // Tracking is recorded here too, because this branch returns early.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else {
                    // Clearing first keeps at most one video in the selection.
                    mSelectedImage.clear();
                    mSelectedImage.add(item.path);
                    photoHelper.selectNotify(mSelectedImage);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Left empty; the binding is done in the overload that takes the position.
     */
    @Override
    public void convert(CommonViewHolder helper, MediaBean item) {

    }
}
