/*
 * Binds album cursor rows into a grid of photo and video cells and keeps the selection in the
 * static path list mSelectedImage, which other screens read. Photo taps toggle a path in and out
 * of the list, up to USER_SELECT_PHOTOS entries. A video tap replaces the whole list with that one
 * path and is refused when the clip is over the duration limit. After each change, a hosting
 * PhotoSelectHelper is given the list. Tapping a photo image opens either the editor or
 * AlbumPreviewActivity, depending on CropConfig.
 */
package com.renmera.photoselector.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.R;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.photoselector.activity.AlbumPreviewActivity;
import com.renmera.photoselector.activity.PhotoSelectHelper;
import com.renmera.photoselector.bean.Item;
import com.renmera.photoselector.util.CropConfig;
import com.renmera.photoselector.util.PathUtils;
import com.renmera.photoselector.util.PhotoNavigator;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class AlbumMediaAdapter extends RecyclerViewCursorAdapter<RecyclerView.ViewHolder> {

    /**
     * Static, so the limit is shared by every adapter instance.
     */
    public static int USER_SELECT_PHOTOS = 9;
    private static final int VIEW_TYPE_PHOTO = 1;
    private static final int VIEW_TYPE_VIDEO = 2;
    /**
     * One list for the whole process, holding paths from PathUtils.getPath. Every new adapter
     * clears it, and refresh replaces its contents.
     */
    public static List<String> mSelectedImage = new LinkedList<>();
    private String folderPath;
    /**
     * In seconds; it is compared with item.duration divided by 1000.
     */
    private static final int VIDEO_MAX_DURATION = 60;//60秒视频限制
    private int video_max_duration = VIDEO_MAX_DURATION;

    private Context context;

    public AlbumMediaAdapter(Context context, String folderPath, boolean selectable) {
        // The adapter starts with no cursor.
        super(null);
        mSelectedImage.clear();
        this.context = context;
        this.folderPath = folderPath;
    }

    public void setVideo_max_duration(int video_max_duration) {
        // A zero or negative value keeps the previous limit.
        if (video_max_duration <= 0) return;//不接受小于等于0的数据
        this.video_max_duration = video_max_duration;

    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        final Item item = Item.valueOf(cursor);

        if (holder instanceof PhotoViewHolder2) {
            PhotoViewHolder2 photoHolder = (PhotoViewHolder2) holder;

            //先显示默认占位图
            ImageView mImageView = photoHolder.customImageView.getImageView();
            // The placeholder is set first so a recycled view does not show its old image while
            // the new one loads.
            mImageView.setImageResource(R.mipmap.default11);

            ImageLoadFactory.getLoad().loadRoundImage(photoHolder.customImageView, ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, String.valueOf(item.uri)), 0);

            final PhotoViewHolder2 photoViewHolder = photoHolder;


            // Selection state is re-applied from the list on every bind because view holders are
            // recycled; selected cells get a dark translucent overlay.
            if (mSelectedImage.contains(PathUtils.getPath(context, item.uri))) {
                mImageView.setColorFilter(Color.parseColor("#77000000")); //设置filter
                photoViewHolder.mSelect.setImageResource(R.mipmap.icon_select);
            } else {
                photoViewHolder.mSelect.setImageResource(R.mipmap.icon_unselect);
                mImageView.setColorFilter(null); //覆盖filter
            }

            //选择图片的标志
            photoViewHolder.mSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);

                    // 这里通过path来item绑定 防止重复
                    String path = PathUtils.getPath(context, item.uri);
                    // Paths identify items, so the same file cannot be added twice.
                    if (mSelectedImage.contains(path)) { //按照path来说明已经选择过了

                        mSelectedImage.remove(path);
                        photoViewHolder.mSelect.setImageResource(R.mipmap.icon_unselect);
                        mImageView.setColorFilter(null); //覆盖filter
                    } else {
                        //检测文件是否可以访问

                        boolean canUpload = PathUtils.isFileOpenAccess(path);
                        // If the file is not accessible, the selection stays unchanged, but the
                        // notify below still runs.
                        if (canUpload) {

                            // The limit is checked before adding: with 9 already selected and the
                            // limit 9, a tenth tap shows the toast and returns without notifying.
                            if (mSelectedImage.size() >= USER_SELECT_PHOTOS) {
                                ToastUtils.makeText(context, "最多选择" + USER_SELECT_PHOTOS + "张图片", Toast.LENGTH_SHORT).show();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }

                            mSelectedImage.add(PathUtils.getPath(context, item.uri));

                            mImageView.setColorFilter(Color.parseColor("#77000000")); //设置filter
                            photoViewHolder.mSelect.setImageResource(R.mipmap.icon_select);
                        }
                    }


                    //刷新数量
                    if (context instanceof PhotoSelectHelper) {
                        ((PhotoSelectHelper) context).selectNotify(mSelectedImage);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //图片预览
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);

                    // Edit mode opens the editor only when the context is a PhotoSelectHelper,
                    // which is cast to Activity.
                    if (CropConfig.getInstance().isNeedEdit()) {
                        if (context instanceof PhotoSelectHelper) {
                            PhotoNavigator.editPhoto((Activity) context, PathUtils.getPath(context, item.uri));
                        }
                    } else {
                        Intent intent = new Intent(context, AlbumPreviewActivity.class);
                        // Passes the shared list itself, along with the tapped adapter position,
                        // path and folder.
                        intent.putExtra("select_image_list", (Serializable) mSelectedImage);
                        intent.putExtra("position", holder.getAdapterPosition());
                        intent.putExtra("url", PathUtils.getPath(context, item.uri));
                        intent.putExtra("folderPath", folderPath);
                        context.startActivity(intent);
                    }


                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else if (holder instanceof VideoViewHolder2) {
            VideoViewHolder2 videoHolder = (VideoViewHolder2) holder;

            //视频限定 蒙版
            if (item.duration / 1000 > video_max_duration) {
                videoHolder.cover.setColorFilter(Color.parseColor("#77000000")); //设置filter
            } else {
                videoHolder.cover.setColorFilter(null); //覆盖filter
            }

            // Formats whole seconds; for example, 75 gives "01:15".
            videoHolder.tv_duration.setText(DateUtils.formatElapsedTime(item.duration / 1000));
            ImageUrlUtils.loadImg(videoHolder.cover, PathUtils.getPath(context, item.uri));

            // Video cells have no select mark; the selection is shown only through the notify
            // call.
            videoHolder.mSelect.setVisibility(View.GONE);

            //点击后直接传递数据
            videoHolder.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);

                    //视频限定 提示处理
                    if (item.duration / 1000 > video_max_duration) {
                        ToastUtils.showShort(String.format("无法添加超过%ds视频", video_max_duration));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // 这里通过path来item绑定 防止重复
                    String path = PathUtils.getPath(context, item.uri);

                    // An inaccessible file leaves the selection unchanged and sends no notify.
                    boolean canUpload = PathUtils.isFileOpenAccess(path);
                    if (canUpload) {
                        //清空之前的
                        mSelectedImage.clear();
                        // Clearing first means a video pick always leaves exactly one path,
                        // replacing any photos chosen earlier.
                        mSelectedImage.add(path);

                        //刷新数量
                        if (context instanceof PhotoSelectHelper) {
                            ((PhotoSelectHelper) context).selectNotify(mSelectedImage);
                        }

                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }


    /**
     * Replaces the shared selection and rebinds every cell so the marks match the new list.
     */
    public void refresh(List<String> data) {
        mSelectedImage.clear();
        mSelectedImage.addAll(data);
        notifyDataSetChanged();
    }


    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    @Override
    protected int getItemViewType(int position, Cursor cursor) {
        // Row type comes from Item.isVideo on the current cursor row.
        return Item.valueOf(cursor).isVideo() ? VIEW_TYPE_VIDEO : VIEW_TYPE_PHOTO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two types returned by getItemViewType reach here.
        if (viewType == VIEW_TYPE_PHOTO) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(com.renmera.photoselector.R.layout.photoselect_item_photo_select, parent, false);
            return new PhotoViewHolder2(view);
        } else if (viewType == VIEW_TYPE_VIDEO) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(com.renmera.photoselector.R.layout.photoselect_item_video, parent, false);
            return new VideoViewHolder2(view);
        }

        return null;
    }

    /**
     * Caches the image and select-mark views so each bind avoids repeated findViewById calls.
     */
    private static class PhotoViewHolder2 extends RecyclerView.ViewHolder {
        CustomImageView customImageView;
        ImageView mSelect;

        PhotoViewHolder2(View itemView) {
            super(itemView);
            customImageView = (CustomImageView) itemView.findViewById(com.renmera.photoselector.R.id.customImageView);
            mSelect = (ImageView) itemView.findViewById(com.renmera.photoselector.R.id.id_item_select);
        }
    }

    private static class VideoViewHolder2 extends RecyclerView.ViewHolder {
        ImageView cover;
        ImageView mSelect;
        TextView tv_duration;

        VideoViewHolder2(View itemView) {
            super(itemView);

            cover = (ImageView) itemView.findViewById(com.renmera.photoselector.R.id.cover);
            mSelect = (ImageView) itemView.findViewById(com.renmera.photoselector.R.id.id_item_select);
            tv_duration = (TextView) itemView.findViewById(com.renmera.photoselector.R.id.tv_duration);
        }
    }

}
