/*
 * Full-screen image pager reached through the "/club/browseBigPic" route. onCreate reads the image
 * URL list and the starting index from the intent extras, then finds the views, attaches the page
 * listener and sets the bottom counter, in that order. The adapter and counter need imageList and
 * currentPosition, and the listener and counter need the views found in initView. The counter
 * shows the one-based page over the total and is hidden when the list is null or holds a single
 * image. Opening scales in and finishing fades out.
 */
package com.renmera.sns.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.common.business.base.BaseActivity;
import com.renmera.commonui.view.HackyViewPager;
import com.renmera.commonui.view.LKNavigationBar;
import com.renmera.photoselector.R;
import com.renmera.photoselector.adapter.BigPicPreviewPagerAdapter;

import java.util.List;

@Route(path = "/club/browseBigPic")
public class CircleBrowseBigPicActivity extends BaseActivity {

    private HackyViewPager vp_img;
    /**
     * Zero-based index of the first page shown; set from the extras and used only for the initial
     * page and the first counter text.
     */
    private int currentPosition = 0;
    private TextView indicator;
    private List<String> imageList;
    /**
     * Shared buffer for the counter text, emptied with setLength(0) before each rebuild.
     */
    private StringBuilder stringBuilder = new StringBuilder();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.scale_in, 0);
        setContentView(com.renmera.circle.R.layout.circle_activity_browsebigpic);
        parseBundle();
        initView();
        initEvent();
        initBottomIndicator();
    }

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the closing transition uses alpha_out, with no animation for
        // the screen coming back.
        overridePendingTransition(0, R.anim.alpha_out);
    }

    private void initEvent() {
        vp_img.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages are zero-based, so selecting position 2 in a list of 5 shows "3/5".
                stringBuilder.setLength(0);
                stringBuilder
                        .append(position + 1)
                        .append("/")
                        .append(imageList.size())
                        .toString();
                indicator.setText(stringBuilder.toString());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initBottomIndicator() {
        // The counter only appears with two or more images; a null list or a single image hides
        // it.
        if(imageList != null && imageList.size() > 1){
            indicator.setVisibility(View.VISIBLE);
            stringBuilder.setLength(0);
            stringBuilder
                    .append(currentPosition + 1)
                    .append("/")
                    .append(imageList.size())
                    .toString();
            indicator.setText(stringBuilder.toString());
        }else{
            indicator.setVisibility(View.GONE);
        }
    }

    private void parseBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        try {
            // Bundle.getInt yields 0 when the key is absent; if reading fails, the exception is
            // printed and imageList stays null.
            currentPosition = bundle.getInt("currentPosition");
            imageList = (List<String>) bundle.getSerializable("imageList");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initView() {
        vp_img = (HackyViewPager) findViewById(com.renmera.circle.R.id.vp_img);
        indicator = (TextView) findViewById(com.renmera.circle.R.id.indicator);
        LKNavigationBar navBar = (LKNavigationBar) findViewById(com.renmera.circle.R.id.navbar);
        navBar.setBarColor(Color.TRANSPARENT);
        navBar.setLineColor(Color.TRANSPARENT);
        navBar.setLeftIcon(com.renmera.circle.R.mipmap.navbar_icon_back_white);

        BigPicPreviewPagerAdapter pagerAdapter = new BigPicPreviewPagerAdapter();
        pagerAdapter.setImageUrlData(this,imageList);
        vp_img.setAdapter(pagerAdapter);
        vp_img.setCurrentItem(currentPosition);

    }


}
