/*
 * Builds a paged share wall for one day's workout photo albums. Each ViewPager page shows one
 * album's photos, either a date title or kcal and duration, plus a logo and a QR code, and the
 * current page can be captured as the share image. initData reads the date and requests the day's
 * albums. That callback requests share-page info, and only then does putNewList create the
 * adapter, whose pages inflate and are filled by notifyPage. Delete, swap and upload send RPCs,
 * and each result goes back through putPageNewData to rebind that page. Calls collect in callSet
 * and Rx subscriptions in mDisposables, and both are released on destroy.
 */
package com.renmera.fitness.main.course3.detail.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.common.business.api.CommonApi;
import com.common.business.api.RequestParamsHelper;
import com.common.business.api.RpcApiInfo;
import com.common.business.bean.QiTokenResult;
import com.common.business.bean.UploadImageInfo;
import com.common.business.bean.UserInfoBean;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.AppExecutor;
import com.common.business.utils.ClickUtils;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.business.utils.PhotoFileUtils;
import com.renmera.commonui.view.ReboundScrollView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.act.SportsPhotoAlbumAct;
import com.renmera.fitness.main.course3.detail.bean.EditPhotoEntity;
import com.renmera.fitness.main.course3.detail.bean.MotionAlbumResponse;
import com.renmera.fitness.main.course3.detail.bean.PicBean;
import com.renmera.fitness.main.course3.detail.bean.QueryAlbumByDayEntity;
import com.renmera.fitness.main.course3.detail.bean.ScheduleSharePageInfoEntity;
import com.renmera.fitness.main.course3.detail.bean.SharePicPage;
import com.renmera.log.LeoLog;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.AppUtil;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.share.core.ImageCompressor;
import com.renmera.share.sharepic.view.BitmapSharePageBase;
import com.renmera.share.sharepic.view.OperationButton;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Share page shown inside the base share screen. The overrides supply the content view, the view
 * to capture, its scale factor, the bottom buttons and the top tip. setOutCallBack and
 * provideTopTip must run before initContentView and before any page binding, because both paths
 * dereference outCallBack and mTopTipView.
 */
public class SportsPhotoEditWall extends BitmapSharePageBase {

    private static final String TAG = "SportsPhotoEditWall";

    /**
     * Set to the activity in initContentView. It is used to inflate item views, build the bottom
     * buttons, show toasts and start Glide loads, so those paths rely on initContentView having
     * run.
     */
    private Context mContext;

    // 底部操作按钮
    List operationButtons;
    // 无图片提示, 存储key
    public static final String KEY_TIP_NO_PIC = "KEY_TIP_NO_PIC";
    // 拍照编辑墙-交换图片, 存储key
    public static final String KEY_TIP_PIC_SWAP = "KEY_TIP_PIC_SWAP";
    // 拍照编辑墙-交换图片, 显示的View tag
    private static final String IMAGE_SWAP_TIP = "IMAGE_SWAP_TIP";

    // 拍照编辑真的Adapter
    private MyPagerAdapter myPagerAdapter;
    // 存放所有的页面数据
    private List<SharePicPage> AllList = new ArrayList<>();
    // 当前展示是页面
    private int currentPage = 0;

    /**
     * Holds one page per SharePicPage in AllList. currentPage tracks its selected index.
     */
    private ViewPager mVpContainer;

    /**
     * Created by showProgressDialog during uploads and dismissed by hideProgressDialog, both on
     * the UI thread.
     */
    ProgressDialog progressDialog;
    /**
     * Kept so the dialog helpers can post to the UI thread and skip work once the activity is
     * finishing.
     */
    private Activity activity;

    // 顶部提示气泡
    View mTopTipView;
    /**
     * Close button of the top tip. Tapping it stores KEY_TIP_NO_PIC so notifyOutView keeps the tip
     * hidden from then on.
     */
    View mIvTipClose;


    /**
     * Launch intent from initContentView. initData reads the "date" extra from it, and
     * netSharePageInfo reads the "scheduleId" extra.
     */
    Intent intent;

    /**
     * 当前页面对应的 scheduleId, 用于页面埋点
     */
    String mScheduleId;

    /**
     * 分享页信息, 用于填充每一页的课程图、LOGO和二维码
     */
    ScheduleSharePageInfoEntity.Data scheduleSharePageInfoData;

    /**
     * 页面进入埋点的轮询
     */
    Disposable disposable;

    /**
     * 七牛hose
     */
    String qiHost;

    /**
     * 七牛token
     */
    String qiToken;

    /**
     * 上传七牛实例
     */
    UploadManager uploadManager;


    /**
     * 页面出现时 Callback 接口回调,需要存一下, 因为下面其他的trikers时需要回调 outCallBack
     */
    RequireRegistrar outCallBack;


    /**
     * 是否在页面上, 隐藏运动数据 kcal 和 时长
     */
    boolean isHintExerciseData = false;

    /**
     * 查询日期
     */
    long queryDate = 0L;

    /**
     * Holds the image-size loads and the upload chain. Clearing it on destroy disposes any that
     * are still pending.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();


    // 呈现新的View Tree结构
    public void putNewList(List<SharePicPage> aListNew) {
        // Null or empty input is ignored, so the pager keeps whatever pages it already had.
        if (aListNew == null) return;
        if (aListNew.size() == 0) return;
        // Cleared and refilled in place rather than reassigned, because the adapter holds this
        // same list object.
        AllList.clear();
        AllList.addAll(aListNew);

        // 创建adapter
        if (myPagerAdapter == null) {
            // The adapter is created only on the first non-empty list. Creating it makes the
            // ViewPager instantiate pages, and each new page is bound through notifyPage.
            myPagerAdapter = new MyPagerAdapter(AllList);
            mVpContainer.setAdapter(myPagerAdapter);
        }
    }


    // 呈现某一页新的数据
    public void putPageNewData(int wallPage, List<PicBean> aNewPicBean) {
        if (wallPage < 0 && wallPage >= AllList.size()) return;
        // 设置新的List数据,再Notify
        AllList.get(wallPage).setAlbumList(aNewPicBean);
        notifyPage(wallPage);
    }


    // 刷新所有页面
    private void notifyAllPage() {
        // Rebinds every page. Pages without a view tree return early inside notifyPage and are
        // bound later when the adapter instantiates them.
        for (int i = 0; i < AllList.size(); i++) {
            notifyPage(i);
        }
    }


    /**
     * 根据 int类型的页码,去刷新每一页的UI
     */
    private void notifyPage(int wallPage) {
        if (wallPage < 0 && wallPage >= AllList.size()) return;
        // A page has no view tree until instantiateItem inflates it, and destroyItem clears it
        // again. Binding therefore only touches pages that are currently attached.
        if (AllList.get(wallPage).getViewTree() == null) return;
        View viewTree = AllList.get(wallPage).getViewTree();
        ReboundScrollView scrollView;
        ViewGroup mImageContainer;
        TextView tv_title;
        View layout_kcal;
        TextView tv_kcal_num;
        TextView tv_min_num;
        ImageView iv_logo;
        ImageView iv_qr_code;
        TextView tv_qr_code_name;
        View layer_obscuration;
        FrameLayout image_container_float_layer;
        // Views are looked up again on each rebind, because a page's view tree is replaced
        // whenever the adapter destroys and re-creates it.
        scrollView = viewTree.findViewById(R.id.scrollview);
        mImageContainer = viewTree.findViewById(R.id.image_container);
        tv_title = viewTree.findViewById(R.id.tv_title1);
        layout_kcal = viewTree.findViewById(R.id.layout_kcal);
        tv_kcal_num = viewTree.findViewById(R.id.tv_kcal_num);
        tv_min_num = viewTree.findViewById(R.id.tv_min_num);
        iv_logo = viewTree.findViewById(R.id.iv_logo);
        iv_qr_code = viewTree.findViewById(R.id.iv_qr_code);
        tv_qr_code_name = viewTree.findViewById(R.id.tv_qr_code_name);
        layer_obscuration = viewTree.findViewById(R.id.layer_obscuration);
        image_container_float_layer = viewTree.findViewById(R.id.image_container_float_layer);


        // 关闭上下回弹
        scrollView.setEnableTopRebound(false);
        // The bottom rebound may be switched back on by the layout listener below after each
        // layout pass.
        scrollView.setEnableBottomRebound(false);

        /**
         * Tips!! 根据渲染后的高度, 设置遮罩层显示和底部回弹
         */
        if (AllList.get(wallPage).getLayoutListener() == null) {
            // Stored on the page so only one listener exists per view tree. destroyItem removes it
            // before the tree is dropped.
            ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 监听布局改变
                    int aScrollviewHeight = scrollView.getHeight();
                    int aViewTreeHeight = viewTree.getHeight();
                    // Example: a scroll view 1200 px tall holding a 1000 px view tree gives 1200
                    // >= 1000, so the overlay shows and the bottom rebound is enabled. With a 1500
                    // px tree the overlay is INVISIBLE and the rebound stays off.
                    layer_obscuration.setVisibility(aScrollviewHeight >= aViewTreeHeight ? View.VISIBLE : View.INVISIBLE);
                    scrollView.setEnableBottomRebound(aScrollviewHeight >= aViewTreeHeight);

                    LogUtils.e("--------", String.format("pageIndex = %s scrollviewHeight = %s viewTreeHeight = %s", wallPage, aScrollviewHeight, aViewTreeHeight));
                }
            };
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
            AllList.get(wallPage).setLayoutListener(onGlobalLayoutListener);
        }
        // 设置页面图片集合数据
        if (AllList.get(wallPage).getAlbumList() == null || AllList.get(wallPage).getAlbumList().size() == 0) {
            // An empty album gets one entry built from the class image with id -1. This guarantees
            // every page shows at least one picture, and id -1 is treated elsewhere as a picture
            // not stored on the server.
            List<PicBean> aListPic = new ArrayList<>();
            // scheduleSharePageInfoData is set before putNewList in netSharePageInfo, so it is
            // available for every page bound through the adapter.
            aListPic.add(new PicBean(false, scheduleSharePageInfoData.getClassImg(), -1L));
            AllList.get(wallPage).setAlbumList(aListPic);
        }


        for (int i = 0; i < AllList.get(wallPage).getAlbumList().size(); i++) {
            // Items are bound in index order. onBindViewHolder reuses the child at each index, so
            // an item it inflates is appended exactly at that index.
            onBindViewHolder(mImageContainer, AllList.get(wallPage), i);
        }
        // The swap tip depends on the picture count and the sharing flag, so it is re-evaluated on
        // every rebind.
        showTipsInWallPage(image_container_float_layer, AllList.get(wallPage), AllList.get(wallPage).getAlbumList().size());
        // Only changes the bottom button and top tip when this is the current page.
        notifyOutView(wallPage);


        // The date title replaces the kcal block when the user hid the data or when either value
        // is not positive. Example: kcal 120 with duration 0 shows the title.
        if (isHintExerciseData || AllList.get(wallPage).getItemKcal() <= 0 || AllList.get(wallPage).getItemDuration() <= 0) {
            tv_title.setVisibility(View.VISIBLE);
            layout_kcal.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.GONE);
            layout_kcal.setVisibility(View.VISIBLE);
        }

        /**
         * Tips!! 卡路里
         */
        tv_kcal_num.setText(String.valueOf(AllList.get(wallPage).getItemKcal()));
        /**
         * Tips!! 运动时长
         */
        tv_min_num.setText(String.valueOf(AllList.get(wallPage).getItemDuration()));

        /**
         * Tips!! 运动日期
         */
        tv_title.setText(DateUtils2.getTime(queryDate, DateUtils2.FORMAT_YEAR_MONTH_DAY_SLASH));

        /**
         * Tips!! 设置LOGO
         */
        Glide.with(iv_logo).load(scheduleSharePageInfoData.getSharePoster().getLogo()).into(iv_logo);

        /**
         * Tips!! 设置扫码二维码
         */
        Glide.with(iv_qr_code).asBitmap().load(scheduleSharePageInfoData.getSharePoster().getQrImg())
                .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        iv_qr_code.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
        // QR caption text comes from the same share-poster info.
        tv_qr_code_name.setText(scheduleSharePageInfoData.getSharePoster().getQrText());
    }


    /**
     * 设置每一页跳转拍照页面图片的加载与删除和交换图片
     */
    private void onBindViewHolder(ViewGroup mImageContainer, SharePicPage sharePage, int wallPagePosition) {
        // The album list is read from the page, so this method always reflects the page's latest
        // setAlbumList call.
        List<PicBean> mImageList = sharePage.getAlbumList();
        // 刷新数据量减少的时候,需要全部刷新,为增加, 会有逐个假象
        if (mImageList.size() < mImageContainer.getChildCount()) {
            // When the album shrank, all item views are dropped and rebuilt from index 0, so no
            // stale trailing items remain. Example: 3 views and 2 pictures clears the container at
            // index 0, and indexes 0 and 1 are then inflated fresh. Growth simply appends new
            // views.
            mImageContainer.removeAllViews();
        }

        PicBean currentPicBean = mImageList.get(wallPagePosition);
        View itemView = mImageContainer.getChildAt(wallPagePosition);
        if (itemView == null) {
            // Inflated without a parent, so the item takes the container's default layout params
            // when it is added.
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_sports_photo_edit_wall, null);
            mImageContainer.addView(itemView);
        }
        FrameLayout item_sports_edit_layout_image = itemView.findViewById(R.id.item_sports_edit_layout_image);
        ImageView iv_remove = itemView.findViewById(R.id.iv_delete);
        ImageView iv_image = itemView.findViewById(R.id.iv_image);
        ImageView iv_swap = itemView.findViewById(R.id.iv_swap);
        ProgressBar pb_image_loading = itemView.findViewById(R.id.pb_image_loading);

        /**
         * 显示和隐藏操作按钮
         */
        iv_remove.setVisibility((!currentPicBean.getUnUsedRemoteDefPic() && !sharePage.isSharing()) ? View.VISIBLE : View.GONE);
        iv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                LeoLog.elementClick("Share_DeletePhoto").page("Share_Course").log();

                // Id -1 is a local placeholder with nothing to delete on the server. Flagging it
                // makes the rebind load the default drawable, and the delete button is then
                // hidden. Any other id asks for confirmation before netDeleteImage sends the RPC
                // for currentPage.
                if (currentPicBean.getPicId() == -1) {
                    currentPicBean.setUnUsedRemoteDefPic(true);
                    // Uses currentPage, the page the user is viewing, which is where the tapped
                    // item lives.
                    notifyPage(currentPage);
                } else {
                    CommonDialog mDialog = new CommonDialog(mContext, 0);
                    mDialog.show();
                    mDialog.setTitle("温馨提示");
                    mDialog.setContent("确认删除吗？删除后不可恢复");
                    mDialog.setConfirmListener(new DialogConfirmListener() {
                        @Override
                        public void onDialogConfirmClick(View v, CommonDialog dialog) {
                            netDeleteImage(currentPage, currentPicBean.getPicId());
                        }
                    });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Hidden on the last item, because a swap pairs position with position + 1. Example: with
        // 3 pictures, only indexes 0 and 1 show swap.
        iv_swap.setVisibility((wallPagePosition != mImageList.size() - 1 && !sharePage.isSharing()) ? View.VISIBLE : View.GONE);
        iv_swap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Rapid repeat taps are dropped before any request is sent, but the click is still
                // passed to the tracker.
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                netSwapImage(currentPage, wallPagePosition);

                // RenmeRaLog 埋点
                LeoLog.elementClick("Share_ChangePosition").page("Share_Course").log();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_image.getLayoutParams();
        // Fixed 226 dp height while the real image size is unknown. onResourceReady replaces it
        // with the scaled height.
        layoutParams.height = DensityUtils.dip2px(226);
        iv_image.setLayoutParams(layoutParams);

        AppExecutor.getInstance().executorService().execute(new Runnable() {
            @Override
            public void run() {
            }
        });

        // The progress bar is hidden when the size stage emits a value or fails.
        pb_image_loading.setVisibility(View.VISIBLE);

        // 进行耗时操作
        Disposable disposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // 首先计算图片的真实大小

                // 判断是否为默认图片
                if (currentPicBean.getUnUsedRemoteDefPic()) {
                    // The default picture needs no download. Glide treats Integer.MIN_VALUE width
                    // and height as its original-size marker, so the drawable is decoded at its
                    // own size.
                    e.onNext(Integer.MIN_VALUE + "#" + Integer.MIN_VALUE);
                    return;
                }

                final String[] calculationResult = new String[2];
                // get sync
                Future<File> future = Glide.with(mContext)
                        .asFile()
                        .load(currentPicBean.getPicUrl())
                        .submit();
                try {
                    File mFile = future.get();
                    // 读取图片的真实尺寸
                    int[] sizes = ImageCompressor.previewSize(mFile.getPath());
                    calculationResult[0] = sizes[0] + "";
                    calculationResult[1] = sizes[1] + "";
                    e.onNext(calculationResult[0] + "#" + calculationResult[1]);
                } catch (Exception e1) {
                    // On any failure an error is passed on. The progress bar is then hidden and
                    // the placeholder image is shown.
                    e1.printStackTrace();
                    // tryOnError skips the error, instead of raising it globally, if the
                    // subscription was already disposed on destroy.
                    e.tryOnError(e1);
                }
            }
            // 然后主线程更新UI
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        pb_image_loading.setVisibility(View.GONE);
                        // Splits the "width#height" string back into the two numbers used as the
                        // target size.
                        String[] sizes = s.split("#");
                        // 加载大图
                        Glide.with(mContext)
                                .asBitmap()
                                .load(currentPicBean.getUnUsedRemoteDefPic() ? R.drawable.ic_group_course_default : currentPicBean.getPicUrl())
                                .placeholder(R.drawable.ic_sports_default_word)
                                .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>(Integer.parseInt(sizes[0]), Integer.parseInt(sizes[1])) {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        // 最终图片拉伸后的 showWidth/ layoutWidth
                                        float showWidth = mImageContainer.getWidth();
                                        // 最终图片拉伸后的 showHeight
                                        int showHeight = (int) (resource.getHeight() * showWidth / resource.getWidth());

                                        //改变ImageView的高度
                                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_image.getLayoutParams();
                                        layoutParams.height = showHeight;
                                        iv_image.setLayoutParams(layoutParams);

                                        // The item's outer frame gets the same height, so the
                                        // delete and swap overlays line up with the picture.
                                        ViewGroup.LayoutParams lp1 = item_sports_edit_layout_image.getLayoutParams();
                                        lp1.height = showHeight;
                                        item_sports_edit_layout_image.setLayoutParams(lp1);

                                        // 最终图片拉伸后与原图片的比例,导出时需要做同样的策略
                                        float scaleFactor = resource.getWidth() / showWidth;
                                        currentPicBean.setBitmapScaleFactor(scaleFactor);
                                        iv_image.setImageBitmap(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }
                                });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a failed size lookup the spinner is hidden and the placeholder
                        // drawable is shown instead of the photo.
                        pb_image_loading.setVisibility(View.GONE);
                        iv_image.setImageResource(R.drawable.ic_sports_default_word);
                    }
                });
        // Added so destroy disposes loads that are still running.
        mDisposables.add(disposable);
    }

    // 显示Wall提示
    private void showTipsInWallPage(FrameLayout image_container_float_layer, SharePicPage sharePage, int mImageListSize) {
        // 拖动小tip
        ImageView ivSwap = image_container_float_layer.findViewWithTag(IMAGE_SWAP_TIP);
        // Found by tag, so each float layer gets at most one tip view, created on first need and
        // reused afterward.
        if (ivSwap != null)
            ivSwap.setVisibility(View.GONE);
        // 告知可以拖动
        if (StringUtils.isEmpty(SharedPreferencesManager.getInstance().getString(KEY_TIP_PIC_SWAP))
                && mImageListSize > 1
                && !sharePage.isSharing()) {

            // Shown only while KEY_TIP_PIC_SWAP is unset, the page has more than one picture and
            // it is not being captured.
            if (ivSwap == null) {
                ivSwap = new ImageView(mContext);
                // 设置位置
                FrameLayout.LayoutParams aParams = new FrameLayout.LayoutParams(DensityUtils.dip2px(191), DensityUtils.dip2px(75));
                // Placed at the top-right of the image area, 96 dp down and 5 dp in.
                aParams.gravity = Gravity.TOP | Gravity.RIGHT;
                aParams.topMargin = DensityUtils.dip2px(96);
                aParams.rightMargin = DensityUtils.dip2px(5);
                ivSwap.setLayoutParams(aParams);
                ivSwap.setTag(IMAGE_SWAP_TIP);
                ivSwap.setImageResource(R.mipmap.ic_tip_can_swap);
                image_container_float_layer.addView(ivSwap);
            }
            ivSwap.setVisibility(View.VISIBLE);
            ivSwap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    // Any non-empty value marks the tip as seen, and the isEmpty check then keeps
                    // it hidden on every page.
                    SharedPreferencesManager.getInstance().setString(KEY_TIP_PIC_SWAP, KEY_TIP_PIC_SWAP);
                    ImageView ivSwap = image_container_float_layer.findViewWithTag(IMAGE_SWAP_TIP);
                    if (ivSwap != null)
                        ivSwap.setVisibility(View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    /**
     * 告知外层刷新,是展示什么按钮
     */
    private void notifyOutView(int wallPage) {
        // The bottom button and the top tip are shared by all pages, so only the current page may
        // change them.
        if (wallPage == currentPage) {
            // 判断有无新图片
            boolean onePhotoIsNew = false;
            for (int i = 0; i < AllList.get(wallPage).getAlbumList().size(); i++) {
                // Id -1 marks a picture not yet stored on the server, such as the class-image
                // placeholder.
                if (AllList.get(wallPage).getAlbumList().get(i).getPicId() == -1) {
                    onePhotoIsNew = true;
                }
            }
            // 填充底部按钮
            OperationButton operationButtonShare = (OperationButton) operationList().get(0);

            // Example: a page with 1 picture highlights the button, and a page with 2 or more does
            // not.
            if (AllList.get(wallPage).getAlbumList().size() >= 2) {
                operationButtonShare.setButtonHighlight(false);
            } else {
                operationButtonShare.setButtonHighlight(true);
            }
            // With a local-only picture the button reads as upload, otherwise as add. The icon
            // follows the same choice.
            operationButtonShare.setButtonText(onePhotoIsNew ? "上传图片" : "添加图片");
            operationButtonShare.setButtonImgRes(onePhotoIsNew ? R.mipmap.share_careme_iocn : R.mipmap.share_careme_icon_add);

            // 刷新顶部提示
            String keyTipNoPic = SharedPreferencesManager.getInstance().getString(KEY_TIP_NO_PIC);
            // The top tip appears only for pages with a local-only picture, and only until the
            // user has closed it once.
            if (onePhotoIsNew && StringUtils.isEmpty(keyTipNoPic)) {
                mTopTipView.setVisibility(View.VISIBLE);
            } else {
                mTopTipView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View initContentView(Activity activity, ViewGroup root, Intent intent) {
        // Kept for the progress dialog helpers.
        this.activity = activity;
        // 上下文
        mContext = activity;

        // 数据
        this.intent = intent;

        // 获取view
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.after_class_share, root);

        // Pages are supplied later, when putNewList sets the adapter after the network results
        // arrive.
        mVpContainer = contentView.findViewById(R.id.vp_container);

        // 设置页面间距
        mVpContainer.setPageMargin(DensityUtils.dip2px(19));

        // Tracks the selected page, because delete, swap, upload, capture and the bottom buttons
        // all act on currentPage.
        mVpContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 当选中页改变时触发
                currentPage = position;
                // 页码改变后 切换底部按钮
                notifyOutView(currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Callback 2 undoes appointShareView. It clears the sharing flag on the current page and
        // brings back its delete and swap buttons. This requires setOutCallBack to have been
        // called first.
        outCallBack.registRequire(2, new ResultCallback() {
            @Override
            public void result(Object... data) {
                // Guards against the callback arriving before any pages exist.
                if (AllList.size() <= currentPage) return;
                AllList.get(currentPage).setSharing(false);
                hideOrShowOperationView(currentPage);
            }
        });
        // inflate with a non-null root attaches the layout and returns root itself, so root's
        // first child is returned here.
        return contentView.getChildAt(0);
    }


    @Override
    public void initData() {
        /**
         * 获取日期
         */
        try {
            // A missing or unparsable "date" extra leaves queryDate at 0, and the album query
            // below still goes out with that value.
            queryDate = Long.parseLong(intent.getExtras().getString("date"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 请求所有图片,在回调中去拿数据
        netQueryAllImage();
    }

    /**
     * 返回分享页面
     */
    @Override
    public ViewGroup appointShareView() {
        // Returns null when no page is loaded for the current index or its view has not been
        // inflated.
        if (currentPage >= AllList.size()) return null;
        if (AllList.get(currentPage).getViewTree() != null) {
            ViewGroup scrollView = AllList.get(currentPage).getViewTree().findViewById(R.id.layout_share_container);
            // Marks the page as sharing and hides its delete, swap and tip views before the base
            // captures the container. Callback 2 later reverses this.
            AllList.get(currentPage).setSharing(true);
            hideOrShowOperationView(currentPage);
            return scrollView;
        }
        return null;
    }


    @Override
    public float bitmapScaleFactor() {
        // Falls back to 1 when the current page does not exist.
        if (currentPage >= AllList.size()) return 1;
        float bitmapScaleFactor = 1;
        if (AllList.get(currentPage).getAlbumList() != null) {
            for (int i = 0; i < AllList.get(currentPage).getAlbumList().size(); i++) {
                // Takes the largest factor among the page's pictures, with a floor of 1. Example:
                // factors 1.2 and 0.8 give 1.2.
                bitmapScaleFactor = Math.max(bitmapScaleFactor, AllList.get(currentPage).getAlbumList().get(i).getBitmapScaleFactor());
            }
        }

        return bitmapScaleFactor;
    }


    /**
     * 在可见生导出的时候,需要隐藏操作按钮
     */
    private void hideOrShowOperationView(int wallPage) {
        // Pages that are not inflated have nothing to hide.
        View viewTree = AllList.get(wallPage).getViewTree();
        if (viewTree == null) return;
        FrameLayout image_container_float_layer = viewTree.findViewById(R.id.image_container_float_layer);
        ViewGroup mImageContainer = viewTree.findViewById(R.id.image_container);
        // The swap tip also checks the sharing flag, so it is hidden during capture and may show
        // again afterward.
        showTipsInWallPage(image_container_float_layer, AllList.get(wallPage), AllList.get(wallPage).getAlbumList().size());
        List<PicBean> mImageList = AllList.get(wallPage).getAlbumList();
        for (int i = 0; i < mImageList.size(); i++) {
            // 隐藏 iv_remove  iv_swap
            PicBean currentPicBean = mImageList.get(i);
            SharePicPage sharePage = AllList.get(wallPage);
            View itemView = mImageContainer.getChildAt(i);
            // Missing item views are inflated here so item indexes keep matching album indexes.
            if (itemView == null) {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.item_sports_photo_edit_wall, null);
                mImageContainer.addView(itemView);
            }

            ImageView iv_remove = itemView.findViewById(R.id.iv_delete);
            ImageView iv_swap = itemView.findViewById(R.id.iv_swap);

            // The same visibility rules as onBindViewHolder, re-applied after the sharing flag
            // changed.
            iv_swap.setVisibility((i != mImageList.size() - 1 && !sharePage.isSharing()) ? View.VISIBLE : View.GONE);
            iv_remove.setVisibility((!currentPicBean.getUnUsedRemoteDefPic() && !sharePage.isSharing()) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public List<View> operationList() {
        // Built once and cached. notifyOutView relies on index 0 being the add/upload button, and
        // the second button's click relies on index 1.
        if (operationButtons != null) return operationButtons;
        operationButtons = new ArrayList();
        // 第一个按钮
        OperationButton operationButtonShare = new OperationButton(mContext);
        operationButtonShare.setButtonContent(R.mipmap.share_careme_iocn, "添加图片", new OperationButton.ButtonClickListener() {
            @Override
            public void onClick() {
                // 选择图片后上传
                if (outCallBack == null || AllList.size() == 0) return;
                // Callback 1 is registered again on each tap. Its first argument is taken as the
                // chosen image path and uploaded to the page that is current when the callback
                // runs.
                outCallBack.registRequire(1, new ResultCallback() {
                    @Override
                    public void result(Object... options) {
                        uploadImageToQiNiuToService(currentPage, (String) options[0]);
                    }
                });

                // 判断有无新图片
                boolean onePhotoIsNew = false;
                // The local-only check decides whether this tap is logged as an upload or an add.
                for (int i = 0; i < AllList.get(currentPage).getAlbumList().size(); i++) {
                    if (AllList.get(currentPage).getAlbumList().get(i).getPicId() == -1) {
                        onePhotoIsNew = true;
                    }
                }

                // RenmeRaLog 埋点
                LeoLog.elementClick(onePhotoIsNew ? "Share_UploadPhoto" : "Share_AddPhoto").page("Share_Course").log();
            }
        }, true);
        operationButtons.add(operationButtonShare);

        // 第二个按钮
        OperationButton operationButtonSave = new OperationButton(mContext);
        operationButtonSave.setButtonContent(R.mipmap.share_can_look, "隐藏运动数据", new OperationButton.ButtonClickListener() {
            @Override
            public void onClick() {
                // Flips the hide flag, then updates the button's icon and text to offer the
                // opposite action.
                if (isHintExerciseData) {
                    isHintExerciseData = false;
                } else {
                    isHintExerciseData = true;
                }


                OperationButton bit = (OperationButton) operationButtons.get(1);

                bit.setButtonImgRes(isHintExerciseData ? R.mipmap.ic_cannot_see : R.mipmap.share_can_look);
                bit.setButtonText(isHintExerciseData ? "显示运动数据" : "隐藏运动数据");
                // Every page is rebound, so the kcal block and the title switch on all pages, not
                // just the visible one.
                notifyAllPage();

                // RenmeRaLog 埋点
                LeoLog.elementClick("Share_PhotoDataShow").page("Share_Course").appendArgs("status", isHintExerciseData ? "0" : "1").log();
            }
        }, true);
        operationButtons.add(operationButtonSave);
        return operationButtons;
    }

    @Override
    public void setOutCallBack(RequireRegistrar outCallBack) {
        // Must be called before initContentView, which registers callback 2 on it, and before the
        // first add tap, which registers callback 1.
        this.outCallBack = outCallBack;
    }


    @Override
    public boolean toolbarRightButtonIsShow() {
        // The toolbar's right button is hidden while the album activity is in the stack and not
        // finishing.
        return !AppManager.getAppManager().isHasStackWithoutFinishing(SportsPhotoAlbumAct.class);
    }


    @Override
    public View provideTopTip() {
        // Created once. notifyOutView toggles its visibility, so this must have been called before
        // any page is bound.
        if (mTopTipView != null) return mTopTipView;

        mTopTipView = LayoutInflater.from(mContext).inflate(R.layout.item_sports_photo_edit_top_tip, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(35));
        mTopTipView.setLayoutParams(layoutParams);
        mIvTipClose = mTopTipView.findViewById(R.id.iv_tip_close);
        // Starts hidden. notifyOutView decides when to show it.
        mTopTipView.setVisibility(View.GONE);
        mIvTipClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Persists the dismissal. notifyOutView reads this key and keeps the tip hidden
                // from then on.
                SharedPreferencesManager.getInstance().setString(KEY_TIP_NO_PIC, KEY_TIP_NO_PIC);
                mTopTipView.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return mTopTipView;
    }

    /**
     * Every request call made here is added, so destroy can cancel the ones that have been
     * executed.
     */
    protected Set<Call> callSet = new HashSet<>();

    @Override
    public LifecycleObserver registerLifecycleObserver() {
        // 生命周期
        return new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                // On destroy, executed calls are cancelled, and clear() disposes every tracked
                // subscription while leaving the container usable.
                if (callSet.size() > 0) {
                    for (Call call : callSet) {
                        if (call.isExecuted()) {
                            call.cancel();
                        }
                    }
                }
                mDisposables.clear();
            }
        };
    }


    /**
     * 通知获取分享页面信息
     */
    private void netSharePageInfo(QueryAlbumByDayEntity queryAlbumByDayEntity) {

        // The share-page info is requested for the first album's business id on the query date.
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        String currentDate = DateUtils2.getTime(queryDate, DateUtils2.DAY_FORMAT);
        // 把当天的课程ID去获取分享页需要信息
        Map<String, Object> params = RequestParamsHelper.builder()
                .userId(userInfoBean.getUser_id())
                .requestDataItem("scheduleId", queryAlbumByDayEntity.getData().get(0).getBusinessId())
                .requestDataItem("idxDate", currentDate)
                .requestDataItem("appVer", AppUtil.getVersionName(mContext))
                .build();
        // Both the scheduleId and the date are sent, so the info matches the day's first album.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.ScheduleApi", "getScheduleSharePageInfo", "v2");

        Call call = ApiFactory.getInstance().post(rpcApiInfo, params, new ApiCallback<ScheduleSharePageInfoEntity>() {
            @Override
            public void onSuccess(ScheduleSharePageInfoEntity data) {
                // The info is stored before putNewList, because every page binding reads it. With
                // no info, no pages are created.
                if (data.getData() != null) {
                    scheduleSharePageInfoData = data.getData();
                    putNewList(queryAlbumByDayEntity.getData());

                    // 设置当前选中运动分享页
                    if (intent.getExtras() != null) {
                        // Preselects the page whose business id matches the "scheduleId" extra,
                        // without animation. Without a match, the first page stays selected.
                        String aExerciseId = intent.getExtras().getString("scheduleId");
                        if (!StringUtils.isEmpty(aExerciseId)) {
                            mScheduleId = aExerciseId;
                            List<SharePicPage> all = queryAlbumByDayEntity.getData();
                            for (int i = 0; i < all.size(); i++) {
                                if (aExerciseId.equals(all.get(i).getBusinessId())) {
                                    currentPage = i;
                                    mVpContainer.setCurrentItem(currentPage, false);
                                    break;
                                }
                            }
                        }
                    }

                    // 若没有 scheduleId 那么取第一个
                    if (mScheduleId == null) {
                        mScheduleId = queryAlbumByDayEntity.getData().get(0).getBusinessId();
                    }
                }
            }
        });
        // Tracked so destroy can cancel it.
        callSet.add(call);
    }


    /**
     * 删除图片
     */
    private void netDeleteImage(int oPageIndex, long oPageantID) {
        // 减去新图片
        int clientPicNum = 0;
        // Counts only pictures stored on the server. Example: ids -1, 12 and 15 give clientPicNum
        // 2.
        for (int i = 0; i < AllList.get(oPageIndex).getAlbumList().size(); i++) {
            if (AllList.get(oPageIndex).getAlbumList().get(i).getPicId() != -1) {
                clientPicNum++;
            }
        }

        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        Map<String, Object> params = RequestParamsHelper.builder()
                .userId(userInfoBean.getUser_id())
                .requestDataItem("businessId", AllList.get(oPageIndex).getBusinessId())
                .requestDataItem("outerType", AllList.get(oPageIndex).getOuterType())
                .requestDataItem("coachOption", false)
                .requestDataItem("clientPicNum", clientPicNum)
                .requestDataItem("picId", oPageantID)
                .requestDataItem("date", queryDate)
                .build();
        // The request carries the page's business id and outer type, the picture id and the query
        // date.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.motiondata.api.front.MotionAlbumApi", "detelePhoto", "v2");

        Call call = ApiFactory.getInstance().post(rpcApiInfo, params, new ApiCallback<EditPhotoEntity>() {
            @Override
            public void onSuccess(EditPhotoEntity data) {
                // 查询结果
                MotionAlbumResponse motionAlbumResponse = data.getData();
                if (motionAlbumResponse == null) return;
                // Code 0 shows a generic success toast. Code 200000 with a message shows that
                // message. Both refresh the page from the returned album, and any other code
                // changes nothing.
                if (motionAlbumResponse.getCode() == 0) {
                    // 成功删除，提示成功
                    ToastUtils.makeText(mContext, "已更新到运动相册", Toast.LENGTH_SHORT).show();
                    putPageNewData(oPageIndex, motionAlbumResponse.getMotionAlbumDto().getAlbumList());
                } else if (motionAlbumResponse.getCode() == 200000 && !StringUtils.isEmpty(motionAlbumResponse.getMessage())) {
                    ToastUtils.makeText(mContext, motionAlbumResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    putPageNewData(oPageIndex, motionAlbumResponse.getMotionAlbumDto().getAlbumList());
                }
            }
        });
        callSet.add(call);
    }


    /**
     * 请求所有图片
     */
    private void netQueryAllImage() {
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder();
        // The user id is added only when user info exists. The date and outer type "1" are always
        // sent.
        if (userInfoBean != null) {
            builder.userId(userInfoBean.getUser_id());
        }
        builder.requestDataItem("date", queryDate);
        builder.requestDataItem("outerType", "1");
        Map<String, Object> params = builder.build();

        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.motiondata.api.front.MotionAlbumApi", "queryAlbumByDay", "v2");

        Call call = ApiFactory.getInstance().post(rpcApiInfo, params, new ApiCallback<QueryAlbumByDayEntity>() {
            @Override
            public void onSuccess(QueryAlbumByDayEntity data) {
                // A null or empty result stops the chain here, and no adapter is ever set.
                if (data.getData() != null && data.getData().size() > 0) {
                    netSharePageInfo(data);
                }
            }
        });
        callSet.add(call);
    }


    /**
     * 交换位置 oPageIndex first one  , second position+1
     */
    private void netSwapImage(int oPageIndex, int position) {

        // 检查越界
        List<PicBean> mImageList = AllList.get(oPageIndex).getAlbumList();
        if (position < 0 && position >= mImageList.size()) return;
        // The last picture has no next neighbour, so a swap from it sends nothing.
        int inSwapNext = position + 1;
        if (inSwapNext >= mImageList.size()) return;


        // The pair is sent in its current order. The server's reply supplies the new order, which
        // putPageNewData then shows.
        List<PicBean> addPhotoA = new ArrayList<>();
        addPhotoA.add(mImageList.get(position));
        addPhotoA.add(mImageList.get(inSwapNext));


        // Same server-stored picture count as in netDeleteImage.
        int clientPicNum = 0;
        for (int i = 0; i < AllList.get(oPageIndex).getAlbumList().size(); i++) {
            if (AllList.get(oPageIndex).getAlbumList().get(i).getPicId() != -1) {
                clientPicNum++;
            }
        }
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        Map<String, Object> params = RequestParamsHelper.builder()
                .userId(userInfoBean.getUser_id())
                .requestDataItem("businessId", AllList.get(oPageIndex).getBusinessId())
                .requestDataItem("outerType", AllList.get(oPageIndex).getOuterType())
                .requestDataItem("coachOption", false)
                .requestDataItem("clientPicNum", clientPicNum)
                .requestDataItem("photoList", addPhotoA)
                .requestDataItem("date", queryDate)
                .build();
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.motiondata.api.front.MotionAlbumApi", "changePhotoPos", "v2");

        Call call = ApiFactory.getInstance().post(rpcApiInfo, params, new ApiCallback<EditPhotoEntity>() {
            @Override
            public void onSuccess(EditPhotoEntity data) {
                // 查询结果
                MotionAlbumResponse motionAlbumResponse = data.getData();
                if (motionAlbumResponse == null) return;
                // Handles result codes the same way as delete: the page refreshes only for code 0,
                // or for 200000 with a message.
                if (motionAlbumResponse.getCode() == 0) {
                    ToastUtils.makeText(mContext, "已更新到运动相册", Toast.LENGTH_SHORT).show();
                    putPageNewData(oPageIndex, motionAlbumResponse.getMotionAlbumDto().getAlbumList());
                } else if (motionAlbumResponse.getCode() == 200000 && !StringUtils.isEmpty(motionAlbumResponse.getMessage())) {
                    ToastUtils.makeText(mContext, motionAlbumResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    putPageNewData(oPageIndex, motionAlbumResponse.getMotionAlbumDto().getAlbumList());
                }
            }
        });
        callSet.add(call);
    }


    /**
     * 上传图片到七牛,需要传递图片路径,Rx->flatMap 链式结构
     */
    private void uploadImageToQiNiuToService(final int oPageIndex, String imagePath) {

        // An empty path means nothing was chosen, so no dialog is shown and nothing is uploaded.
        if (StringUtils.isEmpty(imagePath)) {
            return;
        }

        // 创建上传实例
        if (uploadManager == null) {
            Configuration configuration = new Configuration.Builder()
                    .useHttps(true)
                    .build();
            // 重用uploadManager。一般地，只需要创建一个uploadManager对象
            uploadManager = new UploadManager(configuration, 5);
        }

        // Three steps run in order: get a token if none is cached, upload the file, then add its
        // URL to the album. An error at any step skips the later steps and reaches the error
        // consumer.
        Observable<List<PicBean>> aSportsPhotoEntityObservable =
                Observable.just(imagePath)
                        // 判断是否有七牛token,若无则先获取token
                        .flatMap(new Function<String, ObservableSource<String>>() {
                            @Override
                            public ObservableSource<String> apply(String imagePath) throws Exception {
                                // The progress dialog is shown before the token check. Both dialog
                                // helpers post to the UI thread, so the calling thread does not
                                // matter.
                                showProgressDialog("图片上传中...");

                                // The token and host are fetched once and then cached in fields,
                                // so later uploads go straight to the upload step.
                                if (qiToken == null || qiHost == null) {
                                    // 获取七牛token
                                    return Observable.create(new ObservableOnSubscribe<String>() {
                                        @Override
                                        public void subscribe(final ObservableEmitter<String> e) throws Exception {
                                            // 回调获取到 七牛token
                                            Call call = CommonApi.getQiNiuToken(new ApiCallback<QiTokenResult>() {
                                                @Override
                                                public void onSuccess(QiTokenResult result) {
                                                    qiToken = result.getData().getUptoken();
                                                    qiHost = result.getData().getHost();
                                                    // The path is passed on only after the token and
                                                    // host are stored, because the upload step reads
                                                    // both fields.
                                                    e.onNext(imagePath);
                                                }

                                                @Override
                                                public void onError(ApiResponse e1) {
                                                    super.onError(e1);
                                                    // A failed token request ends the chain, and the
                                                    // error consumer then hides the dialog.
                                                    e.onError(new Throwable("获取token失败"));
                                                }
                                            });
                                            callSet.add(call);
                                        }
                                    });
                                } else {
                                    return Observable.just(imagePath);
                                }
                            }
                        })
                        // 上传图片到七牛
                        .flatMap(new Function<String, ObservableSource<String>>() {
                            @Override
                            public ObservableSource<String> apply(final String path) throws Exception {
                                return Observable.create(new ObservableOnSubscribe<String>() {
                                    @Override
                                    public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                                        // 生成key
                                        String fileName = PhotoFileUtils.getPhotoFileName(0, 0);

                                        // 重用uploadManager。一般地，只需要创建一个uploadManager对象
                                        uploadManager.put(path, fileName, qiToken,
                                                new UpCompletionHandler() {
                                                    @Override
                                                    public void complete(String key, ResponseInfo info, JSONObject res) {
                                                        // info.error中包含了错误信息，可打印调试
                                                        // 上传成功后，将根据约定，所以可以获取到一个key

                                                        if (res != null) {
                                                            UploadImageInfo uploadImageInfo = JSON.parseObject(res.toString(), UploadImageInfo.class);
                                                            uploadImageInfo.setFullUrl(qiHost + "/" + uploadImageInfo.getKey());
                                                            uploadImageInfo.setUrl(uploadImageInfo.getKey());
                                                            emitter.onNext(uploadImageInfo.getFullUrl());
                                                        } else {
                                                            // No response body ends the chain with an error.
                                                            emitter.onError(new Throwable("上传图片失败code=2"));
                                                        }
                                                    }
                                                }, null);
                                    }
                                });
                            }
                        })
                        // 将图片地址提交到运动相册
                        .flatMap(new Function<String, ObservableSource<List<PicBean>>>() {
                            @Override
                            public ObservableSource<List<PicBean>> apply(final String s) throws Exception {

                                return Observable.create(new ObservableOnSubscribe<List<PicBean>>() {
                                    @Override
                                    public void subscribe(final ObservableEmitter<List<PicBean>> emitter) throws Exception {
                                        // The server-stored picture count is taken when this step
                                        // runs, after the upload has finished.
                                        int clientPicNum = 0;
                                        for (int i = 0; i < AllList.get(oPageIndex).getAlbumList().size(); i++) {
                                            if (AllList.get(oPageIndex).getAlbumList().get(i).getPicId() != -1) {
                                                clientPicNum++;
                                            }
                                        }
                                        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
                                        Map<String, Object> params = RequestParamsHelper.builder()
                                                .userId(userInfoBean.getUser_id())
                                                .requestDataItem("businessId", AllList.get(oPageIndex).getBusinessId())
                                                .requestDataItem("outerType", AllList.get(oPageIndex).getOuterType())
                                                .requestDataItem("coachOption", false)
                                                .requestDataItem("clientPicNum", clientPicNum)
                                                .requestDataItem("picUrl", s)
                                                .requestDataItem("date", queryDate)
                                                .build();


                                        // The request carries the uploaded URL with the page's
                                        // business id, outer type, picture count and date.
                                        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.motiondata.api.front.MotionAlbumApi", "addPhoto", "v2");

                                        Call call = ApiFactory.getInstance().post(rpcApiInfo, params, new ApiCallback<EditPhotoEntity>() {
                                            @Override
                                            public void onSuccess(EditPhotoEntity data) {
                                                // 查询结果
                                                MotionAlbumResponse motionAlbumResponse = data.getData();
                                                if (motionAlbumResponse == null) {
                                                    emitter.onError(new Throwable("上传服务器失败"));
                                                    return;
                                                }

                                                // Only codes 0 and 200000 with a message emit the
                                                // album list. Any other code ends the chain with
                                                // an error.
                                                if (motionAlbumResponse.getCode() == 0) {
                                                    ToastUtils.makeText(mContext, "已更新到运动相册", Toast.LENGTH_SHORT).show();
                                                    emitter.onNext(motionAlbumResponse.getMotionAlbumDto().getAlbumList());
                                                } else if (motionAlbumResponse.getCode() == 200000 && !StringUtils.isEmpty(motionAlbumResponse.getMessage())) {
                                                    ToastUtils.makeText(mContext, motionAlbumResponse.getMessage(), Toast.LENGTH_SHORT).show();
                                                    emitter.onNext(motionAlbumResponse.getMotionAlbumDto().getAlbumList());
                                                } else {
                                                    emitter.onError(new Throwable("上传服务器失败"));
                                                }
                                            }

                                            @Override
                                            public void onError(ApiResponse e) {
                                                super.onError(e);
                                                // 链条已断开
                                                emitter.onError(new Throwable("上传服务器失败"));
                                            }
                                        });
                                        callSet.add(call);
                                    }
                                });
                            }
                        });
        // 获取到图片后显示图片
        Disposable disposable = aSportsPhotoEntityObservable.subscribe(new Consumer<List<PicBean>>() {
            @Override
            public void accept(List<PicBean> oPicBeanList) throws Exception {
                // 展示图片
                hideProgressDialog();
                // Rebinds the page that was current when the upload began, with the album list
                // returned by the add request.
                putPageNewData(oPageIndex, oPicBeanList);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideProgressDialog();
                // Failures are only logged. The user sees the dialog close and no new picture
                // appear.
                LogUtils.e(TAG, throwable.getMessage());

            }
        });
        // Tracked so destroy can dispose an upload that is still running.
        mDisposables.add(disposable);
    }

    private void showProgressDialog(final String message) {
        // Does nothing once the activity is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because the activity may start finishing between posting the task
                // and running it.
                if (activity.isFinishing()) {
                    return;
                }
                // Indeterminate is false and cancelable is true, so the user can dismiss the
                // dialog with back.
                progressDialog = ProgressDialog.show(activity, null, message, false, true);
                progressDialog.show();
            }
        });
    }


    // 关闭进度框
    private void hideProgressDialog() {
        // Mirrors showProgressDialog and skips the work once the activity is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                // Only a dialog that is still showing is dismissed.
                if (activity != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * ViewPager 适配器, 每页的 View 在 destroyItem 时释放
     */
    public class MyPagerAdapter extends PagerAdapter {
        /**
         * This is the same list object as AllList, so refilling AllList changes what the adapter
         * reads.
         */
        private List<SharePicPage> dataList;

        public MyPagerAdapter(List<SharePicPage> dataList) {
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view tree is cached on the page. Only the first instantiation, or the first
            // after destroyItem, inflates it, attaches it and binds it.
            if (dataList.get(position).getViewTree() == null) {
                View vpItemView = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.item_sports_photo_edit_wall_one_course, null);
                vpItemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(vpItemView);
                dataList.get(position).setViewTree(vpItemView);
                // Called after setViewTree, because notifyPage returns early while the page has no
                // view tree.
                notifyPage(position);
            }
            // The key object is the page view itself, which isViewFromObject matches by identity.
            return dataList.get(position).getViewTree();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's layout listener, so a re-created tree registers a fresh one in
            // notifyPage.
            ViewTreeObserver.OnGlobalLayoutListener aListener = dataList.get(position).getLayoutListener();
            if (aListener != null) {
                ((View) object).getViewTreeObserver().removeOnGlobalLayoutListener(aListener);
            }
            // Clearing both fields makes the next instantiateItem inflate, register and bind from
            // scratch.
            dataList.get(position).setViewTree(null);
            dataList.get(position).setLayoutListener(null);
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches a page view with its key by identity, since instantiateItem returns the view
            // itself.
            return view == object;
        }
    }


    @Override
    public void wallOnResume() {
        super.wallOnResume();
        try {
            // 等待 mScheduleId 就绪后上报页面进入
            disposable = Observable.interval(1, TimeUnit.MILLISECONDS)
                    .takeUntil(new Predicate<Long>() {
                        @Override
                        public boolean test(Long aLong) throws Exception {
                            return mScheduleId != null;
                        }
                    })
                    .filter(new Predicate<Long>() {
                        @Override
                        public boolean test(Long aLong) throws Exception {
                            return mScheduleId != null;
                        }
                    })
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            JSONObject params = new JSONObject();
                            params.put("schedule_id", mScheduleId);

                            // Logs the page enter with the schedule id as its only parameter.
                            LeoLog.logNativePageEnter("Share_Course", "", params);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void wallOnPause() {
        super.wallOnPause();

        // Stops the poll if it is still waiting, so no page-enter event is logged after the pause.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // The page exit is logged only once a schedule id is known, matching the enter event.
        if (mScheduleId == null) return;
        try {
            JSONObject params = new JSONObject();
            params.put("schedule_id", mScheduleId);
            LeoLog.logPageExit("Share_Course", "", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTitle() {
        // Title of this share page.
        return "团课";
    }

    @Override
    public boolean showFeedOptionShareButton() {
        // This page does not show the feed share button.
        return false;
    }
}
