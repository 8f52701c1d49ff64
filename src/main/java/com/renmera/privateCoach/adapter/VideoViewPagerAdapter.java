/*
 * Pages through a list of lesson header items in which type 1 is a video played by a ManualPlayer,
 * type 0 is an image and type 2 is a load-more page. For a video, instantiateItem creates a
 * player, registers it as the library's current player and stores it, its view and its mute icon
 * in fields. startPlay, the volume methods and the lifecycle methods therefore act on the player
 * of the video page instantiated most recently. The player's playing state is kept in isPlaying
 * and forwarded to VideoListener. An image tap collects all image URLs and passes them, with the
 * tapped image's index among them, to OnImageClickListener.
 */
package com.renmera.privateCoach.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.common.business.router.RouterHelper;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.utils.image.ImageFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.LessonHeadBean;
import com.renmera.privateCoach.utils.ImageLoadUtils;
import com.renmera.privateCoach.utils.VideoDataSourceProvider;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoViewPagerAdapter extends PagerAdapter {

    static final String TAG = "VideoViewPagerAdapter";
    private Activity mContext;
    private List<LessonHeadBean> list;
    /**
     * Player view of the most recently inflated page; it is overwritten on each instantiateItem
     * call, whatever the item type.
     */
    private VideoPlayerView videoPlayerView;
    /**
     * Player of the most recently built video page; it stays null until a type 1 page is
     * instantiated, which is why the volume and lifecycle methods check it.
     */
    private chuangyuan.ycj.videolibrary.video.ManualPlayer exoPlayerManager;
    private ImageView exoMuteIcon;
    /**
     * true：播放，false：暂停
     */
    private boolean isPlaying = false;
    /**
     * When true, each new video page is muted and started straight away inside instantiateItem.
     */
    private boolean needMuteAutoPlayOnWifi = false;
    /**
     * Selects what the play button does: true opens the single video player route, and false plays
     * inline.
     */
    private boolean isStartNewActivity = false;
    /**
     * Optional; receives every playing-state change that the player reports.
     */
    VideoListener videoListener;

    private OnImageClickListener mOnImageClickListener;

    public interface VideoListener {
        void isPlaying(boolean isPlaying);
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public VideoViewPagerAdapter(Activity context, List<LessonHeadBean> list) {
        this.mContext = context;
        this.list = list;
    }

    public VideoViewPagerAdapter(Activity context, List<LessonHeadBean> list, boolean needMuteAutoPlayOnWifi) {
        this.mContext = context;
        this.list = list;
        this.needMuteAutoPlayOnWifi = needMuteAutoPlayOnWifi;
    }

    public VideoViewPagerAdapter(Activity mContext, List<LessonHeadBean> list, boolean needMuteAutoPlayOnWifi, int maxSize) {
        this.mContext = mContext;
        this.list = list;
        this.needMuteAutoPlayOnWifi = needMuteAutoPlayOnWifi;
        try {
            // Trims the list to its first maxSize items only when maxSize is positive and smaller
            // than the size. With 7 items and maxSize 5, items 0 to 4 are kept as a subList view
            // backed by the caller's list; with maxSize 0 or less, all items are kept.
            if (list.size() > maxSize && maxSize > 0) {
                this.list = list.subList(0, maxSize);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with no parent; type 0 and type 1 pages attach it with addView further down.
        View view = LayoutInflater.from(mContext).inflate(R.layout.coach_viewpager_video_item, null);
        videoPlayerView = (VideoPlayerView) view.findViewById(R.id.exo_play_context_id);
        CustomImageView img = (CustomImageView) view.findViewById(R.id.imv_goods);


        // Type 1 is a video: the player view is shown and the image view is hidden.
        if (list.get(position).getType() == 1) {
            exoMuteIcon = videoPlayerView.getExoMuteIcon();
            videoPlayerView.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
            // The anonymous subclass also fires onStartPlay when the no-alert play path runs with
            // no saved resume position (C.TIME_UNSET), which is a fresh start rather than a
            // resume.
            exoPlayerManager = new chuangyuan.ycj.videolibrary.video.ManualPlayer(mContext, videoPlayerView, new VideoDataSourceProvider(mContext)) {
                @Override
                public void onPlayNoAlertVideo() {
                    super.onPlayNoAlertVideo();
                    if (resumePosition == C.TIME_UNSET) {
                        onStartPlay(getPlayUri());
                    }
                }

            };
            exoPlayerManager.setPlayUri(list.get(position).getVideoUrl());
            // Registers this page's player with the library's singleton manager as the current
            // one.
            chuangyuan.ycj.videolibrary.video.VideoPlayerManager.getInstance().setCurrentVideoPlayer(exoPlayerManager);
            // Mutes before starting so that autoplay is silent; both calls act on
            // exoPlayerManager, which was just set to this page's player.
            if (needMuteAutoPlayOnWifi) {
                LogUtils.e(TAG, "静音播放了");
                setMuteVolume();
                startPlay(needMuteAutoPlayOnWifi);
            }
            // Kept in a final local so that this page's click handler drives its own player even
            // after a later page replaces exoPlayerManager.
            final chuangyuan.ycj.videolibrary.video.ManualPlayer pagePlayer = exoPlayerManager;
            exoPlayerManager.setOnPlayClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    // In new-screen mode the video opens on the single video player route with
                    // looping off, and only when its URL is non-empty; otherwise this page's
                    // player starts inline.
                    if (isStartNewActivity) {
                        if (!TextUtils.isEmpty(list.get(position).getVideoUrl())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("videoUrl", list.get(position).getVideoUrl());
                            bundle.putBoolean("isLooping", false);
                            RouterHelper.goRouter(mContext, "/video/singleVideoPlayer", bundle);
                            onStartPlay(pagePlayer.getPlayUri());
                        }
                    } else {
                        LogUtils.e(TAG, "OnPlayClick");
                        pagePlayer.startPlayer();
                        onStartPlay(pagePlayer.getPlayUri());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            exoPlayerManager.setVideoInfoListener(new chuangyuan.ycj.videolibrary.listener.VideoInfoListener() {
                @Override
                public void onPlayStart() {

                }

                @Override
                public void onLoadingChanged() {

                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void isPlaying(boolean b) {
                    // Stores the latest state and forwards it to the listener when one is set.
                    isPlaying = b;
                    if (videoListener != null) {
                        videoListener.isPlaying(isPlaying);
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {

                }

                @Override
                public void onPlayEnd() {

                }
            });
            ImageView imv_video_preview = videoPlayerView.getPreviewImage();
            imv_video_preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The preview image shows the item's cover, with default11 as the placeholder while it
            // loads.
            ImageLoadUtils.loadImgwithHolder(imv_video_preview, list.get(position).getVideoImgUrl(), R.mipmap.default11);
        } else if (list.get(position).getType() == 0) {
            videoPlayerView.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            // iv_image is looked up inside the CustomImageView; when it is absent, the image still
            // loads but taps are not handled.
            ImageView imageView = (ImageView) img.findViewById(R.id.iv_image);
            if (imageView != null) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            ImageFactory.start()
                    .customImageview(img)
                    .fromUrl(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, list.get(position).getImgUrl()))
                    .placeholder(R.mipmap.default11)
                    .scaleType(IImage.ScaleType.CenterCrop)
                    .errorPlaceholder(R.mipmap.default11)
                    .load();
            if (imageView != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        // Collects the URLs of every type 0 item in order and turns the pager
                        // position into an index within that image list by subtracting one for
                        // each type 1 item before it. For types [1, 0, 1, 0] tapped at position 3,
                        // the list holds the URLs of positions 1 and 3 and the index is 3 - 2 = 1.
                        ArrayList<String> images = new ArrayList<>();
                        int index = position;
                        for (int i = 0; i < list.size(); i++) {
                            LessonHeadBean lessonHeadBean = list.get(i);
                            if (list.get(i).getType() == 0) {
                                LogUtils.e(TAG, "position == " + i);
                                images.add(lessonHeadBean.getImgUrl());
                            }

                            if (list.get(i).getType() == 1 && position > i) {
                                index--;
                            }
                        }
                        if (mOnImageClickListener != null) {
                            mOnImageClickListener.onClick(images, index);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }


        } else if (list.get(position).getType() == 2) {

            View loadMoreView = LayoutInflater.from(mContext).inflate(R.layout.coach_viewpager_load_more, container, false);
            container.addView(loadMoreView);
            return loadMoreView;
        }


        // Type 0 and type 1 pages, and any type not matched above, are attached and returned here.
        container.addView(view);
        return view;
    }

    /**
     * Starts the most recently created player and fires onStartPlay with its URI; a type 1 page
     * must be instantiated first, because exoPlayerManager is read here without a null check.
     */
    public void startPlay() {
        exoPlayerManager.startPlayer();
        onStartPlay(exoPlayerManager.getPlayUri());
    }

    /**
     * Same as startPlay(), but passes the flag on to the player's start call.
     */
    public void startPlay(boolean needMuteAutoPlayOnWifi) {
        exoPlayerManager.startPlayer(needMuteAutoPlayOnWifi);
        onStartPlay(exoPlayerManager.getPlayUri());
    }

    /**
     * Casts the container to ViewPager to remove the page that instantiateItem returned.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {

        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Empty hook for subclasses; it receives the play URI each time playback is started through
     * this adapter or the fresh-start path in the player.
     */
    public void onStartPlay(String url) {
    }

    /**
     * Restores full volume (1f) and the unmuted icon; like setMuteVolume, it affects only the
     * latest video page.
     */
    public void setNormalVolume() {
        if (exoMuteIcon != null) {
            exoMuteIcon.setImageResource(R.drawable.icon_no_mute);
        }
        if (exoPlayerManager != null && exoPlayerManager.getPlayer() != null) {
            exoPlayerManager.getPlayer().setVolume(1f);
        }
    }

    /**
     * Sets the volume to 0f and switches to the mute icon; the icon and the player are checked
     * separately, so either one can change without the other.
     */
    public void setMuteVolume() {
        if (exoMuteIcon != null) {
            exoMuteIcon.setImageResource(R.drawable.icon_mute);
        }
        if (exoPlayerManager != null && exoPlayerManager.getPlayer() != null) {
            exoPlayerManager.getPlayer().setVolume(0f);
        }
    }

    public void onPause() {
        if (exoPlayerManager != null) {
            exoPlayerManager.onPause();
        }
    }

    public void onResume() {
        if (exoPlayerManager != null) {
            exoPlayerManager.onResume();
        }
    }

    /**
     * Tears down the library's shared manager first and then the latest player, and only when some
     * video page has been built.
     */
    public void destroy() {
        if (exoPlayerManager != null) {
            chuangyuan.ycj.videolibrary.video.VideoPlayerManager.getInstance().onDestroy();
            exoPlayerManager.onDestroy();
        }
    }

    public boolean isStartNewActivity() {
        return isStartNewActivity;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public VideoViewPagerAdapter setStartNewActivity(boolean startNewActivity) {
        isStartNewActivity = startNewActivity;
        return this;
    }


    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        mOnImageClickListener = onImageClickListener;
    }

    public interface OnImageClickListener {
        /**
         * images holds only image URLs in page order, and position indexes into that list, not
         * into the pager.
         */
        void onClick(ArrayList<String> images, int position);
    }


    /**
     * 判断网络是否是wifi
     *
     * @param context
     */
    private boolean isWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

}
