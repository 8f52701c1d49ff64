/*
 * Screen that shows the device's images, or its videos in video mode, as a four-column grid from a
 * media cursor, with a popup for switching albums, and returns the user's picks to the caller.
 * onCreate reads the launch extras, builds the views and requests storage permission; only once it
 * is granted are the media cursor and the album list loaded. The selection and its limit live in
 * the static fields AlbumMediaAdapter.mSelectedImage and USER_SELECT_PHOTOS, shared with the
 * adapter. Selection changes arrive as event-bus events; confirming or pressing back goes through
 * finishSelf, which may recompress or Base64-encode the picks and then leaves the final list in
 * that static field, since setResult carries only a result code.
 */
package com.renmera.photoselector.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseActivity;
import com.common.business.dialog.CommonDialog;
import com.common.business.media.image.ImageSaver;
import com.common.business.model.ImageEvent;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.TopLayout;
import com.renmera.log.LeoLog;
import com.renmera.photoselector.R;
import com.renmera.photoselector.adapter.AlbumDirAdapter;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.photoselector.bean.Album;
import com.renmera.photoselector.loader.AlbumCollection;
import com.renmera.photoselector.loader.AlbumSource;
import com.renmera.photoselector.util.CropConfig;
import com.renmera.photoselector.view.AlbumDirWindow;
import com.renmera.photoselector.view.MediaGridInset;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.AppPackages;
import com.renmera.sdk.common.utils.FileUtils;
import com.renmera.sdk.common.utils.ImageUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached through the "/photoSelector/home" route path; it also receives callbacks from the album
 * loader and from the album popup.
 */
@Route(path = "/photoSelector/home")
public class PhotoSelectHelper extends BaseActivity implements AlbumCollection.AlbumLoadCallbacks,
        AlbumDirWindow.OnImageDirSelectedListener {

    public static final String TAG = "PhotoSelectHelper.java";

    /**
     * 压缩图片
     */
    public static final String INTENT_COMPRESS = "compress";
    public static final String INTENT_COMPRESS_BASE64 = "base64";
    public static final String INTENT_PHOTO_NUM = "photoNum";
    public static final String INTENT_USE_FILEID = "LKFileID";
    public static final String SHOW_NONUSE_BUTTON = "showNoUseButton";
    public static final String IS_SINGLE_SELECTED = "isSingleSelected";
    public static final String IS_VIDEO_MODE = "isVideoSelected";
    /**
     * These three flags are each 1 and are compared against the matching int extras, so only an
     * extra value of 1 turns the option on.
     */
    public static final int COMPRESS = 1;
    public static final int COMPRESS_BASE64 = 1;
    public static final int USE_FILEID = 1;

    CommonDialog dialog;
    /**
     * Output paths of background compression, keyed by the image's index in the selection, so
     * results can be put back in selection order whatever order the workers finish in.
     */
    Map<Integer, String> mTempMap = new HashMap<Integer, String>();

    /**
     * Checked by onEvent to find grid positions; it is only cleared in the shown code, in selected
     * and onDestroy.
     */
    private List<String> mImgs = new ArrayList<>();
    private RecyclerView mRecyclerView;

    private AlbumMediaAdapter mCursorAdapter;

    /**
     * 是否单选模式
     */
    private boolean singleSelected = false;

    /**
     * An empty path means no album filter, which is how the "all" album is loaded too.
     */
    private String folderPath = "";

    private TopLayout topLayout;
    private TextView mChooseDir;
    private TextView mImageCount;
    private View tv_no_use_pic;
    private int mScreenHeight;
    private RelativeLayout mBottomLy;
    /**
     * Compression is on by default, because initIntent falls back to COMPRESS when the extra is
     * absent.
     */
    private int needCompress;
    /**
     * Defaults to -1 when the extra is absent, so Base64 output is off unless the caller passes 1.
     */
    private int needCompressBase64;
    private int needFileId;
    /**
     * Recreated on each handleImage call and shut down once the tasks are queued.
     */
    private ExecutorService cachedThreadPool;

    private AlbumDirAdapter mAlbumsAdapter;
    private final AlbumCollection mAlbumCollection = new AlbumCollection();
    private AlbumSource albumSource;
    private AlbumDirWindow mListImageDirPopupWindow;
    private boolean isVideoMode = false;
    private int video_max_duration;
    /**
     * Passed to both loaders; it stays 0 unless video mode sets it to 1 before loading.
     */
    private int sourceMode = 0;
    private boolean showNonUseButton = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the activity while the permission is permanently denied, so the
        // settings dialog comes up again without prompting after an ordinary denial.
        if (PermissionManager.hasAlwaysDeniedPermission(this, PermissionConstants.STORAGE)) {
            checkPermission();
        }
    }

    /**
     * Permission request used from onResume; a grant needs no action here, and a denial opens the
     * settings dialog only when the denial is permanent.
     */
    private void checkPermission() {
        PermissionManager.requestPermission(this, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> allGranted) {

            }

            @Override
            public void onDenied(List<String> deniedList) {
                if (PermissionManager.hasAlwaysDeniedPermission(PhotoSelectHelper.this, PermissionConstants.STORAGE)) {
                    PermissionManager.showSettingDialog(PhotoSelectHelper.this, "为了您正常使用示例应用，需要您授权我们读取存储权限。");
                }
            }
        }, PermissionConstants.STORAGE);
    }

    /**
     * Setup order matters: initIntent must run before initView and before the adapter is built,
     * because both read singleSelected, and the confirm label reads USER_SELECT_PHOTOS.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without this extra getInt yields 0, and that value is handed to the adapter as the
            // video duration limit.
            video_max_duration = bundle.getInt("video_max_duration");
        }
        setContentView(R.layout.photoselect_activity_photoselect);

        dialog = new CommonDialog(this, 7);

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Kept so the album popup can be sized against the screen height.
        mScreenHeight = outMetrics.heightPixels;
        // Registration lets onEvent receive selection events; onDestroy unregisters it.
        EventBusManager.getInstance().register(this);
        isVideoMode = getIntent().getBooleanExtra(IS_VIDEO_MODE, false);
        initIntent();
        initView();

        // Media loading and the album popup are only built once storage permission is granted, so
        // before that mListImageDirPopupWindow stays null and the album button does nothing.
        PermissionManager.requestPermission(this, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> allGranted) {
                getImages();
                initListDirPopupWindw();
            }

            @Override
            public void onDenied(List<String> deniedList) {
                if (PermissionManager.hasAlwaysDeniedPermission(PhotoSelectHelper.this, PermissionConstants.STORAGE)) {
                    PermissionManager.showSettingDialog(PhotoSelectHelper.this, "为了您正常使用示例应用，需要您授权我们读取存储权限。");
                }
            }
        }, PermissionConstants.STORAGE);
        initEvent();
        mCursorAdapter = new AlbumMediaAdapter(this, folderPath, singleSelected);
        mCursorAdapter.setVideo_max_duration(video_max_duration);
        // Grid of 4 columns; the decoration is given the same span count, so the two must change
        // together.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.addItemDecoration(new MediaGridInset(4, 2, false));
        mRecyclerView.setAdapter(mCursorAdapter);
    }

    /**
     * Reads the caller's options; the limit goes into a static field shared with the adapter, with
     * a default of 9 picks.
     */
    private void initIntent() {
        AlbumMediaAdapter.USER_SELECT_PHOTOS = getIntent().getIntExtra(INTENT_PHOTO_NUM, 9);
        needCompress = getIntent().getIntExtra(INTENT_COMPRESS, COMPRESS);
        needCompressBase64 = getIntent().getIntExtra(INTENT_COMPRESS_BASE64, -1);
        needFileId = getIntent().getIntExtra(INTENT_USE_FILEID, -1);
        singleSelected = getIntent().getBooleanExtra(IS_SINGLE_SELECTED, false);
        showNonUseButton = getIntent().getBooleanExtra(SHOW_NONUSE_BUTTON, false);
        // Single-select mode overrides any requested count, so the limit is always 1 here.
        if(singleSelected) {
            AlbumMediaAdapter.USER_SELECT_PHOTOS = 1;
        }
    }

    /**
     * 初始化展示文件夹的popupWindw
     */
    private void initListDirPopupWindw() {
        // Starts with no cursor; onAlbumLoad supplies the album cursor later and onAlbumReset
        // clears it.
        mAlbumsAdapter = new AlbumDirAdapter(this, null, false);
        if (isVideoMode) {
            sourceMode = 1;
        }
        // Video mode switches the album query to mode 1 so that only video albums are listed.
        mAlbumCollection.onCreate(this, sourceMode, this);
        mAlbumCollection.loadAlbums();

        // 设置popupWindows弹出后的样式
        int width = (int) (mScreenHeight * 0.7);
        // The popup height is 70% of the screen height, e.g. 2000 px gives 1400, and it is passed
        // after MATCH_PARENT.
        View mContentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_dir, null);
        mListImageDirPopupWindow = new AlbumDirWindow(ViewGroup.LayoutParams.MATCH_PARENT, width, mContentView, mAlbumsAdapter);

        // Restores full opacity, undoing the dimming to 0.3 applied when the popup opens.
        mListImageDirPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        mListImageDirPopupWindow.setOnImageDirSelected(this);
    }

    /**
     * First media load, with folderPath still empty, so the grid shows every item of the current
     * mode.
     */
    private void getImages() {
        albumSource = new AlbumSource(this);
        if (isVideoMode) {
            sourceMode = 1;
        }
        albumSource.startLoad(sourceMode, new AlbumSource.LoadListener() {
            @Override
            public void onLoadFinished(Cursor data) {
                mCursorAdapter.swapCursor(data);
                // Shows the number of rows in the cursor, e.g. 37 items gives "37张".
                mImageCount.setText(String.format("%d张", data.getCount()));
            }
        }, folderPath);
    }

    /**
     * Looks up the views and sets the labels for image or video mode; the "not now" button stays
     * hidden unless the caller asked for it.
     */
    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.id_gridView);
        mChooseDir = (TextView) findViewById(R.id.id_choose_dir);
        mImageCount = (TextView) findViewById(R.id.id_total_count);
        topLayout = (TopLayout) findViewById(R.id.top_layout);
        tv_no_use_pic = (View) findViewById(R.id.tv_no_use_pic);
        if (isVideoMode) {
            mChooseDir.setText("所有视频");
            topLayout.setTitle("选择视频");
        } else {
            mChooseDir.setText("所有图片");
            topLayout.setTitle("选择图片");
        }
        if (showNonUseButton) {
            tv_no_use_pic.setVisibility(View.VISIBLE);
        }

        tv_no_use_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                // 返回 -100 告诉调用方点击了 “暂不传照片”
                setResult(-100);
                // The caller gets result code -100 and no selection handling runs.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        mBottomLy = (RelativeLayout) findViewById(R.id.id_bottom_ly);
        // Only multi-select image mode gets a confirm button, labelled with 0 out of the limit,
        // e.g. "确定0/9".
        if (!singleSelected && !isVideoMode) {
            topLayout.isShowConfirmBtn(true, "确定0/" + AlbumMediaAdapter.USER_SELECT_PHOTOS);
            topLayout.setTopLayoutClickCallBack(new TopLayout.TopLayoutClickCallBack() {
                @Override
                public void onClick(View view) {
                    // With at least one pick the confirm goes through finishSelf; with none the
                    // screen closes as cancelled.
                    if (AlbumMediaAdapter.mSelectedImage.size() > 0)
                        finishSelf();
                    else {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else
            topLayout.isShowConfirmBtn(false);

    }

    /**
     * The bottom bar opens the album popup and dims the window behind it.
     */
    private void initEvent() {
        mBottomLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The popup exists only after permission was granted, so a tap before then is
                // tracked and ignored.
                if (mListImageDirPopupWindow == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mListImageDirPopupWindow.setAnimationStyle(R.style.commonbns_anim_popup_dir);
                mListImageDirPopupWindow.showAsDropDown(mBottomLy, 0, 0);

                // 设置背景颜色变暗
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Dimmed to 0.3 while the popup is open; the dismiss listener sets it back to 1.0.
                lp.alpha = .3f;
                getWindow().setAttributes(lp);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * 选择图片文件夹后调用
     */
    @Override
    public void selected(Album album, int position) {
        // Switches the grid to another album: the old loader is destroyed, the grid is emptied,
        // then a fresh loader fills it again.
        if (album == null)
            return;
        mImgs.clear();
        mChooseDir.setText(album.getDisplayName(this));
        // Remembers the chosen row so onAlbumLoad can move a reloaded album cursor back to it.
        mAlbumCollection.setStateCurrentSelection(position);
        mAlbumsAdapter.getCursor().moveToPosition(position);
        mListImageDirPopupWindow.dismiss();
        if (albumSource != null) {
            albumSource.onDestory();
        }
        // The old cursor is cleared before the new load, so rows from the previous album are not
        // shown while the new one loads.
        mCursorAdapter.swapCursor(null);
        // The "all" album maps to an empty path, which means no folder filter; any other album
        // filters by its id.
        mCursorAdapter.setFolderPath(album.isAll() ? "" : album.getId());
        albumSource = new AlbumSource(this);
        albumSource.startLoad(sourceMode, new AlbumSource.LoadListener() {
            @Override
            public void onLoadFinished(Cursor data) {
                mCursorAdapter.swapCursor(data);
                mImageCount.setText(String.format("%d张", data.getCount()));
            }
        }, album.isAll() ? "" : album.getId());
    }

    /**
     * Reacts to a changed selection. Video mode finishes at once, OK if anything is picked;
     * single-select image mode finishes on the first pick; multi-select only updates the counter.
     */
    public void selectNotify(List<String> mSelectedImage) {
        if (isVideoMode) {
            if (!mSelectedImage.isEmpty()) {
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        } else {
            if (singleSelected) {
                if (AlbumMediaAdapter.mSelectedImage.size() > 0)
                    finishSelf();
                else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            } else {
                // With 3 picks and a limit of 9 this gives "3/9", shown as "确定 3/9".
                String text = mSelectedImage.size() + "/" + AlbumMediaAdapter.USER_SELECT_PHOTOS;
                topLayout.isShowConfirmBtn(true, "确定 " + text);

            }
        }


    }

    /**
     * Compresses every selected image on a pool of three threads; each task reports its result to
     * handlerImage tagged with its index, and the handler finishes the activity once every index
     * has reported.
     */
    private void handleImage() {
        mTempMap.clear();
        cachedThreadPool = Executors.newFixedThreadPool(3);
        int len = AlbumMediaAdapter.mSelectedImage.size();
        for (int i = 0; i < len; i++) {
            // The index is captured so the result can be put back in its original position after
            // the parallel work.
            final int postion = i;
            final String path = AlbumMediaAdapter.mSelectedImage.get(i);
            cachedThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Uses the text after the last "/" as the output file name; a path without
                        // "/" is used whole.
                        String subString = path.substring(path.lastIndexOf("/") + 1);
                        File imagePath = ImageSaver.getSavePath(subString);
                        String outPath = imagePath.getPath();
                        long length = ImageUtils.getImageLength(path);
                        // Picks the quality from the value of getImageLength; for the coach app,
                        // 6000 gives 50, 2000 gives 60 and 500 gives 95.
                        if (AppPackages.isCoachApp()) {
                            if (length > 5 * 1024) {
                                bitmapCompress(path, outPath, 50);
                            } else if (length > 1 * 1024) {
                                bitmapCompress(path, outPath, 60);
                            } else {
                                bitmapCompress(path, outPath, 95);
                            }
                            LogUtils.e("liming-media", "教练端图片压缩算法");
                        } else {
                            // Otherwise a length of 200 or less is compressed at 60 and anything
                            // larger at 50.
                            if (length <= 200) {
                                ImageUtils.compress(path, outPath, 60);
                            } else {
                                ImageUtils.compress(path, outPath, 50);
                            }
                            LogUtils.e("liming-media", "用户端图片压缩算法");
                        }
                        // If compression left no output file, the original is copied there
                        // instead, and the file's state is logged to the business log.
                        if (!imagePath.exists()) {
                            FileUtils.copyFile(path, imagePath.getPath());
                            long fileSize = imagePath.length();
                            boolean canRead = imagePath.canRead();
                            boolean canWrite = imagePath.canWrite();
                            String tempLog = "path = " + path + ", imageOutPath" + imagePath.getPath() + ", unExists before|exist now = " + imagePath.exists()
                                    + "|length = " + fileSize + "|canRead = " + canRead + "|canWrite = " + canWrite;
                            LogUtils.e(TAG, tempLog);
                            try {
                                JSONObject json = new JSONObject();
                                json.put("message", tempLog);
                                LeoLog.logBusiness("PhotoSelect", json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        String resultPath = outPath;
                        // When Base64 is requested the value sent back is the encoded content of
                        // the compressed file, not its path; a failed encode yields null.
                        if (needCompressBase64 == COMPRESS_BASE64) {
                            resultPath = base64File(outPath);
                        }

                        // arg1 0 selects the result branch in handlerImage, arg2 carries the
                        // selection index and obj the output path.
                        Message msg = handlerImage.obtainMessage();
                        msg.arg1 = 0;
                        msg.arg2 = postion;
                        msg.obj = resultPath;
                        handlerImage.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On failure the message has what 0, arg1 0 and arg2 set to the index, but
                        // no obj, so that index still counts toward completion with a null value.
                        handlerImage.obtainMessage(0, 0, postion).sendToTarget();
                    }
                }
            });
        }
        // shutdown lets the queued tasks finish but accepts no new ones.
        cachedThreadPool.shutdown();
    }

    /**
     * Runs on the thread that created the activity. It collects one result per selection index
     * and, once there are as many as there are selected images, rebuilds the selection in index
     * order and finishes with OK.
     */
    private Handler handlerImage = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0:
                    // A duplicate index would overwrite rather than add, so completion needs one
                    // message per distinct index.
                    mTempMap.put(msg.arg2, (String) msg.obj);
                    // Sorting the integer keys restores selection order, e.g. results arriving for
                    // 2, 0, 1 are read back as 0, 1, 2.
                    Object[] key = mTempMap.keySet().toArray();
                    Arrays.sort(key);
                    LogUtils.i("TAG", "===========run :" + mTempMap.size());
                    int tempLen = mTempMap.size();
                    // The count is compared against the selection list before it is replaced
                    // below.
                    if (tempLen == AlbumMediaAdapter.mSelectedImage.size()) {
                        dialog.dismiss();
                        AlbumMediaAdapter.mSelectedImage = new ArrayList<String>(tempLen);
                        for (int i = 0; i < tempLen && i < key.length; i++) {
                            String path = mTempMap.get(key[i]);
                            // Null results from failed or unencoded images are skipped, so the
                            // returned list can be shorter than the original selection.
                            if (path != null) AlbumMediaAdapter.mSelectedImage.add(path);

                            //是否需要使用FileId
                            if(needFileId == USE_FILEID) {
                            }
                        }
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
            }
        }
    };

    /**
     * Decodes the source with getScaledBitmap at factor 1.0 and writes it as JPEG at the given
     * quality (0 to 100) to the output path, replacing any existing file.
     */
    public void bitmapCompress(String bitmapPath, String path, int quality) {
        try {
            Bitmap bitmap = ImageUtils.getScaledBitmap(bitmapPath, 1.0);
            FileOutputStream out = null;

            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // An IOException is only printed; the caller then checks whether the output file
            // exists.
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Decodes in two passes: the first pass with inJustDecodeBounds reads only the dimensions, the
     * second decodes the pixels.
     */
    public static Bitmap getScaledBitmap(String imageFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile, options);

        int width = options.outWidth;
        int height = options.outHeight;
        double k = 1;
        // With k at 1 the limits equal the decoded bounds, e.g. 4000x3000 stays 4000x3000.
        int limit_width = (int) (width * k);
        int limit_height = (int) (height * k);

        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile, options);
        if (bitmap != null) {
            // Rescales only when the decoded bitmap exceeds the limits; the larger original is
            // then recycled to free its memory.
            if (bitmap.getWidth() > limit_width || bitmap.getHeight() > limit_height) {
                Bitmap temp = bitmap;
                bitmap = Bitmap.createScaledBitmap(temp, limit_width, limit_height, true);

                temp.recycle();
                temp = null;
            }
        }
        return bitmap;
    }

    /**
     * Ends a selection: compression runs asynchronously and finishes from handlerImage; otherwise
     * the picks are optionally Base64-encoded in place and the activity finishes at once with OK.
     */
    public void finishSelf() {
        if (needCompress == COMPRESS) {
            handleImage();
        } else {
            if (needCompressBase64 == COMPRESS_BASE64) {
                base64File();
            }
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 图片转base64
     */
    private void base64File() {
        // Replaces the shared selection with Base64 strings of each file's bytes; files that fail
        // to encode are left out, so 3 picks with 1 failure give 2 entries.
        List<String> mImage = new ArrayList<>();
        int len = AlbumMediaAdapter.mSelectedImage.size();
        for (int i = 0; i < len; i++) {
            final String path = AlbumMediaAdapter.mSelectedImage.get(i);
            try {
                String resultPath = encodeFile2Base64(path);
                mImage.add(resultPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AlbumMediaAdapter.mSelectedImage = mImage;
    }

    /**
     * Single-file variant used by the compression workers; returns null when encoding fails.
     */
    private String base64File(String path) {
        try {
            String resultPath = encodeFile2Base64(path);
            return resultPath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Receives every event posted on the bus and acts only on selection events.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof ImageEvent.SelectionEvent) {
            ImageEvent.SelectionEvent selectionEvent = (ImageEvent.SelectionEvent) event;
            List<String> selectImage = selectionEvent.getSelectImage();
            List<String> removeImage = selectionEvent.getRemoveImage();
            // Each path is looked up in mImgs; a path not found gives index -1, which updateItem
            // passes on to getChildAt.
            for (int i = 0, j = selectImage.size(); i < j; i++) {
                String s = selectImage.get(i);
                updateItem(mImgs.indexOf(s), true);
            }
            for (int i = 0, j = removeImage.size(); i < j; i++) {
                String s = removeImage.get(i);
                updateItem(mImgs.indexOf(s), false);
            }
            // Lets the adapter refresh its rows from the newly selected paths before the counter
            // or finish logic runs.
            if (mCursorAdapter != null)
                mCursorAdapter.refresh(selectImage);
            selectNotify(AlbumMediaAdapter.mSelectedImage);
        }
    }

    /**
     * Changes only a currently attached child view at that index among the RecyclerView's
     * children; if there is none, nothing happens.
     */
    private void updateItem(int index, boolean selected) {
        View child;
        if ((child = mRecyclerView.getChildAt(index + 0)) != null) {
            CustomImageView customImageView = (CustomImageView) child.findViewById(R.id.customImageView);
            ImageView mImageView = (ImageView) customImageView.findViewById(R.id.iv_image);
            ImageView mSelect = (ImageView) child.findViewById(R.id.id_item_select);
            if (selected) {
                // A selected item is darkened with a semi-transparent black filter and shows the
                // selected icon; deselecting clears the filter.
                mImageView.setColorFilter(Color.parseColor("#77000000"));
                mSelect.setImageResource(R.mipmap.icon_select);
            } else {
                mSelect.setImageResource(R.mipmap.icon_unselect);
                mImageView.setColorFilter(null);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back with any pick behaves like confirm and consumes the key; with none the result
            // is set to cancelled and the default back handling closes the screen.
            if (AlbumMediaAdapter.mSelectedImage.size() > 0) {
                finishSelf();
                return true;
            } else {
                // super.onKeyDown still handles the back key afterwards.
                setResult(RESULT_CANCELED);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes the loaders and unregisters from the bus so that no callbacks or events reach the
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mImgs.clear();
        if (albumSource != null) {
            albumSource.onDestory();
        }
        // Clears the shared crop settings held by the CropConfig singleton.
        CropConfig.getInstance().clear();
        mAlbumCollection.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * Reads the whole file into one array sized from File.length and returns it in Base64 with the
     * DEFAULT flag, which inserts line breaks.
     */
    private String encodeFile2Base64(String filePath) throws Exception {
        File f = new File(filePath);
        FileInputStream in = new FileInputStream(f);
        byte[] filesize;

        // The length is cast to int, so the file size must fit in an int.
        filesize = new byte[(int) f.length()];
        in.read(filesize);
        in.close();
        return Base64.encodeToString(filesize, Base64.DEFAULT);
    }

    /**
     * Album list ready: the popup adapter gets the cursor, and the saved selection is restored on
     * the main thread.
     */
    @Override
    public void onAlbumLoad(final Cursor cursor) {
        mAlbumsAdapter.swapCursor(cursor);
        // Posting to the main looper makes the cursor move happen after the current callback
        // returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cursor.moveToPosition(mAlbumCollection.getCurrentSelection());
            }
        });
    }

    /**
     * The album source was reset, so the popup adapter drops its cursor.
     */
    @Override
    public void onAlbumReset() {
        mAlbumsAdapter.swapCursor(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 709, a non-empty "photoPath" extra becomes the whole selection and the
        // screen finishes with OK; any other result leaves the screen open.
        if (requestCode == 709) {
            if (resultCode == RESULT_OK && data != null) {
                if (!TextUtils.isEmpty(data.getStringExtra("photoPath"))) {
                    List<String> imgList = new LinkedList<>();
                    imgList.add(data.getStringExtra("photoPath"));
                    // A new one-element list replaces the shared selection, so earlier picks are
                    // dropped.
                    AlbumMediaAdapter.mSelectedImage = imgList;
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }
}
