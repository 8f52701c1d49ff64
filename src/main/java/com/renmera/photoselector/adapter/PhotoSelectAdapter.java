/*
 * Lists image paths for single or multiple selection. The chosen paths are kept in the static
 * mSelectedImage, which is shared by every instance. In single mode, tapping an image appends its
 * path and notifies the host activity through PhotoSelectHelper. In multiple mode, the check box
 * toggles a selection: it dims the image, enforces the USER_SELECT_PHOTOS cap and notifies the
 * host after each change. Tapping the image in this mode opens AlbumPreviewActivity with the
 * selection, the position and the folder path.
 */
package com.renmera.photoselector.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.common.business.R;
import com.common.business.adapter.CommonListAdapter;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.photoselector.activity.AlbumPreviewActivity;
import com.renmera.photoselector.activity.PhotoSelectHelper;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * @discrible 照片选择适配器
 **/
@Deprecated
public class PhotoSelectAdapter extends CommonListAdapter<String> {

    public static final String TAG = "PhotoSelectAdapter";

    /**
     * Static list of selected paths in click order, shared across instances and kept until
     * removed.
     */
    public static List<String> mSelectedImage = new LinkedList<>();
    Context mContext;
    /**
     * Public and mutable, so callers may change the cap before the adapter is used.
     */
    public static int USER_SELECT_PHOTOS = 9;
    /**
     * Null when the first constructor is used, and then passed to the preview as null.
     */
    private String folderPath;//图片路径
    private boolean singleSelected;//是否单选
    private PhotoSelectHelper photoHelper;//帮助类

    /**
     * 图片选择Adapter
     *
     * @param mContext     上下文
     * @param mDatas       数据
     * @param itemLayoutId 资源文件
     */
    public PhotoSelectAdapter(Activity mContext, List<String> mDatas, int itemLayoutId , boolean singleSelected) {
        super(mContext, mDatas, itemLayoutId);
        this.mContext = mContext;
        this.singleSelected = singleSelected;
        // The activity must implement PhotoSelectHelper, or this cast throws.
        photoHelper = (PhotoSelectHelper) mContext;
    }

    /**
     * 图片选择Adapter
     *
     * @param mContext
     * @param mDatas
     * @param path         图片文件夹路径
     * @param itemLayoutId
     */
    public PhotoSelectAdapter(Activity mContext, List<String> mDatas, String path, int itemLayoutId , boolean singleSelected) {
        super(mContext, mDatas, itemLayoutId);
        this.mContext = mContext;
        this.folderPath = path;
        this.singleSelected = singleSelected;
        photoHelper = (PhotoSelectHelper) mContext;
    }

    @Override
    public void convert(final CommonViewHolder helper, final String item, final int position) {
        final CustomImageView customImageView = helper.getView(R.id.customImageView);
        final ImageView mImageView = customImageView.findViewById(R.id.iv_image);//图片
        final ImageView selectView = helper.getView(R.id.id_item_select);//选择框
        //图片
        mImageView.setImageResource(R.mipmap.default11);
        helper.loadImageByUrl(R.id.customImageView, item);

        if (singleSelected){
            // In single mode there is no check box: the tapped path is added and the host is
            // notified at once.
            selectView.setVisibility(View.GONE);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    mSelectedImage.add(item);
                    photoHelper.selectNotify(mSelectedImage);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }else {
            //选择框的状态
            if (mSelectedImage.contains(item)) {
                // State is rebuilt on every bind because rows are recycled; selected images get a
                // dark tint.
                mImageView.setColorFilter(Color.parseColor("#77000000"));
                helper.setImageResource(R.id.id_item_select, R.mipmap.icon_select);
            } else {
                helper.setImageResource(R.id.id_item_select, R.mipmap.icon_unselect);
                mImageView.setColorFilter(null);
            }
            //选择框的点击事件
            selectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    if (mSelectedImage.contains(item)) {
                        mSelectedImage.remove(item);
                        helper.setImageResource(R.id.id_item_select, R.mipmap.icon_unselect);
                        mImageView.setColorFilter(null);
                    } else {
                        // When 9 paths are already selected, a tenth click shows the toast and
                        // returns without adding or notifying.
                        if (mSelectedImage.size() >= USER_SELECT_PHOTOS) {
                            ToastUtils.makeText(mContext, "最多选择" + USER_SELECT_PHOTOS + "张图片", Toast.LENGTH_SHORT).show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        mSelectedImage.add(item);
                        mImageView.setColorFilter(Color.parseColor("#77000000"));
                        helper.setImageResource(R.id.id_item_select, R.mipmap.icon_select);
                    }
                    // Runs after either a removal or an addition, so the host always sees the
                    // current list.
                    photoHelper.selectNotify(mSelectedImage);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            //点击图片跳转大图预览
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    Intent intent = new Intent(mContext, AlbumPreviewActivity.class);
                    // Passed as Serializable, which LinkedList implements.
                    intent.putExtra("select_image_list", (Serializable) mSelectedImage);
                    // The tapped cell's index, which the preview uses as its starting position.
                    intent.putExtra("position", position);
                    intent.putExtra("folderPath", folderPath);
                    mContext.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public void convert(CommonViewHolder helper, String item) {

    }
}
