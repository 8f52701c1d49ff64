/*
 * Base for a banner whose pager is inset by side margins, so neighbouring pages show at the edges.
 * Subclasses supply the page count, the item layout and bindView; MyPagerAdapter inflates one item
 * per position, tags it with that position and passes it to bindView. Touches on the surrounding
 * layout are forwarded to the pager. The selected position is stored for getItemPosition and
 * passed to an optional PageSelectListener.
 */
package com.renmera.privateCoach.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renmera.privateCoach.R;
import com.renmera.privateCoach.view.CoachViewPager;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.ArrayList;

/**
 * Description:  露出两侧部分的viewpager banner
 */

public abstract class ClipViewpagerBanner extends LinearLayout {
    private CoachViewPager viewpager;
    /**
     * Margins are in dp; the defaults are applied in init during construction, before any setter
     * can run.
     */
    private int pagerMargin = 5;
    private int leftMargin = 15;
    private int rightMargin = 15;
    private LinearLayout ll_vp;
    private MyPagerAdapter adapter;
    private int currentPosition;
    /**
     * Called for each newly created page with its inflated item view; this is where page content
     * is filled in.
     */
    protected abstract void bindView(ViewGroup container, final int position, View itemview);

    /**
     * Read by getCount every time the pager asks, so a subclass changes the count by changing what
     * this returns and then notifying the adapter.
     */
    protected abstract int setCounts();

    protected abstract int getItemViewId();
    private PageSelectListener listener;
    private ArrayList mDataList = new ArrayList();



    public ClipViewpagerBanner(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public void setPagerMargin(int margin){
        pagerMargin = margin;
        viewpager.setPageMargin(DensityUtils.dip2px(getContext(),margin));
    }
    public void setViewPagerMargin(int left,int right){
        leftMargin = left;
        rightMargin = right;
        // Replaces the pager's layout params with a full-size box whose left and right margins are
        // the given dp values converted to pixels.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(DensityUtils.dip2px(left),0,DensityUtils.dip2px(right),0);
        viewpager.setLayoutParams(params);
    }
    private void init(){
        inflate(getContext(), R.layout.coach_common_clid_banner,this);
        viewpager = (CoachViewPager)findViewById(R.id.viewpager);
        viewpager.setPageMargin(DensityUtils.dip2px(getContext(),pagerMargin));
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(DensityUtils.dip2px(leftMargin),0,DensityUtils.dip2px(rightMargin),0);
        viewpager.setLayoutParams(params);

        ll_vp =(LinearLayout)findViewById(R.id.ll_vp);


        setPagerAdapter();
        // Keeps two pages on each side alive, so the partly visible neighbours are already built.
        viewpager.setOffscreenPageLimit(2);
        initListener();
    }

    /**
     * Creates the adapter once and reuses it, so getAdapter returns the same object the pager
     * uses.
     */
    public void setPagerAdapter(){
        if(adapter==null){
            adapter = new MyPagerAdapter();
        }
        viewpager.setAdapter(adapter);

    }
    public class MyPagerAdapter extends PagerAdapter{
        @Override
        public int getCount() {
            return setCounts();
        }
        @Override
        public int getItemPosition(Object object) {
            View v = (View)object;
            // The tag is the position set in instantiateItem. -2 is POSITION_NONE and -1 is
            // POSITION_UNCHANGED, so on notifyDataSetChanged only the page at the selected
            // position is destroyed and rebuilt through bindView, while the other pages keep their
            // views.
            int tag  = (Integer)v.getTag();
            int cu   =  getCurrentPagerIdx();
            if(cu == tag){
                return  -2;
            }
            return -1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent, so the root's layout attributes from XML are not applied;
            // addView gives it default params.
            View inflate = LayoutInflater.from(getContext()).inflate(getItemViewId(), null);
            inflate.setTag(position);
            // bindView runs before the view is added, and it also receives the container.
            bindView(container,position,inflate);
            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0==arg1;
        }
    }
    private void initListener(){

        // Touches on the outer layout, including the exposed side strips, are passed to the pager
        // so that dragging there also pages; the pager's result decides whether the touch counts
        // as handled.
        ll_vp.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewpager.dispatchTouchEvent(event);
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored before the callback runs, so getItemPosition already sees the new page.
                currentPosition = position;
                if(listener !=null){
                    listener.callBack(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
    }
    private int getCurrentPagerIdx(){
        return currentPosition;
    }
    public ViewPager getViewPager(){
        return viewpager;
    }

    public MyPagerAdapter getAdapter() {
        return adapter;
    }

    public void setOnPageChangeListener(PageSelectListener listener){
        this.listener = listener;
    }
    public interface PageSelectListener{
        void  callBack(int position);
    }
}
