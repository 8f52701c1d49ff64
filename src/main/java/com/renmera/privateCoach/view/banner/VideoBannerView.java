/*
 * Shows a swipeable banner of lesson header items, some of which carry a video, with a row of
 * indicator dots beneath. setData builds or reuses a VideoViewPagerAdapter, attaches it to the
 * pager and rebuilds the dots. It then installs one page-change listener that highlights the
 * current dot, hides the dots while the first page's video plays and switches the pager's
 * slide-width limit on or off by position. When a limit is set, the listener also bounces back
 * from the last page and reports a right swipe. Pause, resume, destroy and volume calls are passed
 * on to the adapter, and setLimitSlideWidth must come before setData because the dot count is
 * fixed from the limit at that time.
 */
package com.renmera.privateCoach.view.banner;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.VideoViewPagerAdapter;
import com.renmera.privateCoach.bean.LessonHeadBean;
import com.renmera.privateCoach.view.viewpager.ScViewpager;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.List;

/**
 * 视频滚动图
 */
public class VideoBannerView extends RelativeLayout {

    private LinearLayout indicatorLin;
    private ScViewpager viewpager;

    /**
     * Either supplied through setPagerAdapter or built by setData; adapterFromData records which,
     * so setData replaces only adapters it created itself.
     */
    private VideoViewPagerAdapter pagerAdapter;
    private boolean isShowIndicatorLin=true;
    /**
     * Zero means no limit; a positive value turns the last page into a pull area that is excluded
     * from the dots and bounces back when reached.
     */
    private int limitSlideWidth=0;
    private RightSlideListener rightSliderListener=null;
    private PositionListener positionListener=null;
    /**
     * Set by the adapter's VideoListener registered in setData, and read only when a page is
     * selected.
     */
    private boolean isPlaying;//视频图是否正在播放
    private boolean adapterFromData;
    /**
     * Kept so the next setData call can remove it; otherwise each call would stack another
     * listener on the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    public VideoBannerView(Context context) {
        super(context);
        initBanner();
    }

    public VideoBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBanner();
    }

    public VideoBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBanner();
    }

    private void initBanner(){
        inflate(getContext(), R.layout.coach_view_videobannerview,this);
        viewpager=findViewById(R.id.mViewPager);
        indicatorLin=findViewById(R.id.indicatorLin);
    }

    /**
     * An adapter set here survives later setData calls: the list passed to setData then only
     * drives the dots and the paging rules, not the adapter's content.
     */
    public void setPagerAdapter(VideoViewPagerAdapter  pagerAdapter){
        this.pagerAdapter=pagerAdapter;
        this.adapterFromData=false;
    }

    /**
     * colorRes above zero selects the colour-taking adapter constructor; the shorter overloads
     * pass -1 to select the other one.
     */
    public void setData(Activity activity, final List<LessonHeadBean> list, boolean mSilence,int colorRes){
        // Replaces the adapter only when none exists or when setData built the current one; the
        // old one is destroyed first so its players are released before the new adapter takes
        // over.
        if(pagerAdapter==null||adapterFromData){
            if(pagerAdapter!=null){
                pagerAdapter.destroy();
            }
            adapterFromData=true;
            if(colorRes>0){
                pagerAdapter=new VideoViewPagerAdapter(activity,list,mSilence,colorRes);
            }else{
                pagerAdapter=new VideoViewPagerAdapter(activity,list,mSilence);
            }
        }
        pagerAdapter.setVideoListener(new VideoViewPagerAdapter.VideoListener() {
            @Override
            public void isPlaying(boolean isPlay) {
                isPlaying=isPlay;
            }
        });
        viewpager.setAdapter(pagerAdapter);
        // Keeps every page alive so videos are not torn down while the user swipes between pages.
        viewpager.setOffscreenPageLimit(list.size());
        viewpager.setCurrentItem(0);

        if(indicatorLin.getChildCount()>0){
            indicatorLin.removeAllViews();
        }
        if(list.size()<=1){
            indicatorLin.setVisibility(View.GONE);
        }else{
            indicatorLin.setVisibility(View.VISIBLE);
        }


        // The dot count drops by one when a limit is set, because the last page is a pull area and
        // not content. For example, 4 items with a limit give 3 dots, and 1 item gives 0.
        int size = list.size();
        // 2、加入底部的指示位
        if(limitSlideWidth>0){
            if(list.size()-1>0){
                size=list.size()-1;
            }else{
                size=0;
            }

        }
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(getContext());
            if (i == 0) {
                view.setBackgroundResource(R.drawable.coach_oval_white5dp_2);
            } else {
                view.setBackgroundResource(R.drawable.coach_oval_white60_5dp);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            params.rightMargin= DensityUtils.dip2px(5);
            indicatorLin.addView(view, params);
        }

        // list.size()!=2 且未设置限制宽度时，取消滑动宽度限制
        if(list.size()!=2&&limitSlideWidth==0){
            viewpager.setLimitSlideWidth(0);
        }
        if(pageChangeListener!=null){
            viewpager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener=new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                /****************** 2、加入底部的指示位 *******************/
                if(list.size()==0){
                    return;
                }

                // 2.1、当前播放视频的图片，隐藏指示点
                if(position<=0&&!TextUtils.isEmpty(list.get(position).getVideoUrl())){
                    if(isPlaying){
                        indicatorLin.setVisibility(View.GONE);
                    }else{
                        indicatorLin.setVisibility(View.VISIBLE);
                    }
                }else{
                    indicatorLin.setVisibility(View.VISIBLE);
                }

                // 2.2、加载指示点
                for (int i = 0; i < list.size()&&i<indicatorLin.getChildCount(); i++) {
                    View view = indicatorLin.getChildAt(i);
                    if (position%list.size() == i) {
                        view.setBackgroundResource(R.drawable.coach_oval_white5dp_2);
                    } else {
                        view.setBackgroundResource(R.drawable.coach_oval_white60_5dp);
                    }
                }

                // 2.3、根据当前位置设置滑动宽度限制
                Log.i("banner","list.size(): "+list.size()+",   position:"+position+"  ,limitSlideWidth:"+limitSlideWidth);
                // The limit applies on the last two pages only; with 4 items, pages 2 and 3 set it
                // and pages 0 and 1 clear it.
                if(list.size()-2<=position&&position>=0){
                       if(limitSlideWidth!=0){
                           viewpager.setLimitSlideWidth(limitSlideWidth);
                       }

                }else{
                    viewpager.setLimitSlideWidth(0);
                }

                if(list.size()==2 && position==0){
                    if(limitSlideWidth!=0){
                        viewpager.setLimitSlideWidth(limitSlideWidth);
                    }
                }

                // 2.4、监听最后一条并向右滑动
                if(null!=positionListener){
                    positionListener.callback(position);
                }

                // Landing on the last page with a limit snaps back one page and fires
                // rightSlideEnd. With 4 items, page 3 returns to page 2; with a single item there
                // is no earlier page, so nothing happens.
                if(limitSlideWidth!=0&&list.size()-1==position){
                    int nextPosition=position-1;
                    if(nextPosition>=0){
                        viewpager.setCurrentItem(position-1);
                        if(null!=rightSliderListener){
                            rightSliderListener.rightSlideEnd();
                        }


                    }

                }
            }
        };
        viewpager.addOnPageChangeListener(pageChangeListener);

    }



    /**
     * 设置数据，不静音
     * @param activity
     * @param list
     */
    public void setData(Activity activity,final List<LessonHeadBean> list){
        setData(activity,list,false,-1);
    }


    /**
     * 设置数据
     * @param activity
     * @param list
     * @param isStopMusic
     */
    public void setData(Activity activity,final List<LessonHeadBean> list,boolean isStopMusic){
        setData(activity,list,isStopMusic,-1);
    }

    /**
     * 点击事件
     * @param listener
     */
    public void setOnImageClickListener(VideoViewPagerAdapter.OnImageClickListener listener){
        // Reaches only the current adapter; a later setData that builds a new adapter will not
        // carry this listener, so call it after setData.
        if(null!=pagerAdapter){
            pagerAdapter.setOnImageClickListener(listener);
        }
    }

    /**
     * 停止视频播放
     */
    public void onPause() {
        // This method and the lifecycle and volume methods below do nothing until an adapter
        // exists.
        if(null!=pagerAdapter){
            pagerAdapter.onPause();
        }

    }

    /**
     * 播放视频
     */
    public void onResume() {
        if(null!=pagerAdapter){
            pagerAdapter.onResume();
        }
    }

    /**
     * 停止视频播放
     */
    public void destroy() {
        if(null!=pagerAdapter){
            pagerAdapter.destroy();
        }
    }

    /**
     * 恢复正常音量
     */
    public void  setNormalVolume(){
        if(null!=pagerAdapter){
            pagerAdapter.setNormalVolume();
        }
    }

    /**
     * 静音操作
     */
    public void  setMuteVolume(){
        if(null!=pagerAdapter){
            pagerAdapter.setMuteVolume();
        }
    }

    public boolean isShowIndicatorLin() {
        return isShowIndicatorLin;
    }

    public void setShowIndicatorLin(boolean showIndicatorLin) {
        isShowIndicatorLin = showIndicatorLin;
    }

    public int getLimitSlideWidth() {
        return limitSlideWidth;
    }

    /**
     * Applies the limit to the pager at once only for two-item lists; for other sizes it takes
     * effect as pages are selected, and the stored value also shapes the dot count in the next
     * setData.
     */
    public void setLimitSlideWidth(int width,List list) {
        this.limitSlideWidth = width;
        if(list.size()==2&&width!=0){
           if(width!=0){
               viewpager.setLimitSlideWidth(width);
           }
        }
    }
    public interface RightSlideListener{
        void rightSlideEnd();
    }
    public interface PositionListener{
        void callback(int position);
    }

    public RightSlideListener getRightSliderListener() {
        return rightSliderListener;
    }

    public void setRightSliderListener(RightSlideListener rightSliderListener) {
        this.rightSliderListener = rightSliderListener;
    }

    public PositionListener getPositionListener() {
        return positionListener;
    }

    public void setPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }
}
