/*
 * Shows a swipeable row of coach cards with a dot indicator beneath it, and an appraisal card
 * below that. setDatas stores the card list, builds one dot per card and attaches the pager
 * adapter. The page-change listener then reads that same list to recolour the dots, remember the
 * selected index and pass the selected card to an optional HeadSelectListener. setAppraiseData
 * fills the appraisal card on its own, hiding each part that has no data. Only the two-argument
 * constructor calls init, so the child views are bound only when this view is built with
 * attributes.
 */
package com.renmera.privateCoach.mycoach;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.RoundConstraintLayout;
import com.renmera.commonui.view.RoundRelativeLayout;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.UserAppraiseForCoachResult;
import com.renmera.privateCoach.view.CoachViewPager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MyCoachListCoachView extends LinearLayout {

    /**
     * Set by setDatas and read by the page-change listener; it stays null until setDatas receives
     * a non-empty list.
     */
    private List<MyCoachCardBean.Data.ListBean> headDatas;
    private MyCoachHeadViewAdapter pagerAdapter;
    private LinearLayout ll_point;
    public CoachViewPager viewpager;
    private LinearLayout ll_vp;
    /**
     * Index of the last selected card, kept within the list size; setDatas passes it back to
     * setCurrentItem so that supplying data again keeps the pager on the same card.
     */
    private int currentPosition;

    public MyCoachListCoachView(Context context) {
        super(context);
    }


    /**
     * The only constructor that inflates the layout and binds the views; views built through the
     * other two leave every view field null.
     */
    public MyCoachListCoachView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyCoachListCoachView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ImageView iv_appraise_tag_icon;
    private TextView tv_appraise_tag_txt;
    private CustomTextView tv_appraise_action;
    private ImageView iv_appraise_coach_image;
    private TextView tv_appraise_content;
    private TextView tv_appraise_content_tip;
    private RoundRelativeLayout layout_appraise_coach_head;
    private RoundRelativeLayout layout_appraise_tag_icon;

    private void init() {
        inflate(getContext(), R.layout.coach_mycoachhead, this);
        viewpager = findViewById(R.id.viewpager);
        // Leaves a 5dp gap between adjacent cards.
        viewpager.setPageMargin(DensityUtils.dip2px(getContext(), 5));

        ll_vp = findViewById(R.id.ll_vp);
        ll_point = findViewById(R.id.ll_point);
        // The dot row stays hidden until setDatas receives more than one card.
        ll_point.setVisibility(GONE);
        RoundRelativeLayout layout_appraise_tag_bg = findViewById(R.id.layout_appraise_tag_bg);
        layout_appraise_tag_bg.setRadius(DensityUtils.dip2px(10));

        layout_coach_appraise = findViewById(R.id.layout_coach_appraise);
        layout_coach_appraise.setRadius(DensityUtils.dip2px(4));
        layout_appraise_tag = findViewById(R.id.layout_appraise_tag);
        iv_appraise_tag_icon = findViewById(R.id.iv_appraise_tag_icon);
        layout_appraise_tag_icon = findViewById(R.id.layout_appraise_tag_icon);
        layout_appraise_tag_icon.setRadius(DensityUtils.dip2px(10));
        tv_appraise_tag_txt = findViewById(R.id.tv_appraise_tag_txt);
        tv_appraise_action = findViewById(R.id.tv_appraise_action);
        iv_appraise_coach_image = findViewById(R.id.iv_appraise_coach_image);
        tv_appraise_content = findViewById(R.id.tv_appraise_content);
        tv_appraise_content_tip = findViewById(R.id.tv_appraise_content_tip);
        layout_appraise_coach_head = findViewById(R.id.layout_appraise_coach_head);
        layout_appraise_coach_head.setRadius(DensityUtils.dip2px(2));
        initListener();
    }

    private RoundConstraintLayout layout_coach_appraise;
    private View layout_appraise_tag;


    private void initListener() {

        // Passes touches on the surrounding container to the pager, so swipes that start outside
        // the pager's bounds still turn pages; the pager's return value decides whether the touch
        // is consumed.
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
                // Returns early on an empty list so the modulo below never divides by zero.
                if (headDatas.size() == 0) {
                    return;
                }
                // With 3 cards, position 4 gives index 1, so dot 1 turns red and the rest turn
                // grey.
                currentPosition = position % headDatas.size();
                for (int i = 0; i < headDatas.size(); i++) {
                    // Depends on setDatas having added exactly one dot child per card, in card
                    // order.
                    View bindView = ll_point.getChildAt(i);
                    if (position % headDatas.size() == i) {
                        bindView.setBackgroundResource(R.drawable.coach_oval_red7dp);
                    } else {
                        bindView.setBackgroundResource(R.drawable.coach_oval_gray7dp);
                    }
                }
                // The selected card is sent to the listener only after the dots are recoloured.
                MyCoachCardBean.Data.ListBean headData = headDatas.get(position);
                if (listener != null) {
                    listener.callBack(headData);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Optional; while it is null, page selections are still shown by the dots but not reported.
     */
    private HeadSelectListener listener;

    public void setListener(HeadSelectListener listener) {
        this.listener = listener;
    }


    /**
     * Receives the card that becomes selected when the pager settles on a new page.
     */
    public interface HeadSelectListener {
        void callBack(MyCoachCardBean.Data.ListBean head);
    }

    /**
     * A null result hides the whole appraisal card; otherwise the tag, text, image, button and tip
     * are each shown or hidden on their own.
     */
    public void setAppraiseData(Activity activity, final UserAppraiseForCoachResult.Data result) {
        if (result != null) {
            layout_coach_appraise.setVisibility(VISIBLE);
        } else {
            layout_coach_appraise.setVisibility(GONE);
            return;
        }

        // Only the first tag is shown, with its icon requested at the small image size.
        if (result.getTagList() != null && result.getTagList().size() > 0) {
            UserAppraiseForCoachResult.Tag tag = result.getTagList().get(0);
            layout_appraise_tag.setVisibility(VISIBLE);
            Glide.with(getContext())
                    .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, tag.getIcon()))
                    .into(iv_appraise_tag_icon);

            tv_appraise_tag_txt.setText(tag.getTagName());

        } else {
            layout_appraise_tag.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(result.getContent())) {
            tv_appraise_content.setVisibility(VISIBLE);
            tv_appraise_content.setText(result.getContent());
        } else {
            tv_appraise_content.setVisibility(GONE);
        }

        // Only the first image is loaded, and its rounded frame is hidden when the list is null or
        // empty.
        if (result.getImageList() != null && result.getImageList().size() > 0) {
            Glide.with(getContext())
                    .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, result.getImageList().get(0)))
                    .into(iv_appraise_coach_image);
            layout_appraise_coach_head.setVisibility(VISIBLE);
        } else {
            layout_appraise_coach_head.setVisibility(GONE);
        }


        if (result.getButtonList() != null && result.getButtonList().size() > 0) {

            UserAppraiseForCoachResult.Button button = result.getButtonList().get(0);
            tv_appraise_action.setVisibility(VISIBLE);
            tv_appraise_action.setText(button.getName());
            // Style 1 draws an outlined button in the main colour and style 2 a filled one; any
            // other value keeps whatever colours the view already had.
            if (button.getStyle() == 1) {
                tv_appraise_action.setTextColor(getResources().getColor(R.color.color_main));
                tv_appraise_action.setSolidColor(getResources().getColor(R.color.white));
                tv_appraise_action.setStrokeColorAndWidth(DensityUtils.dip2px(1), getResources().getColor(R.color.color_main));
            } else if (button.getStyle() == 2) {
                tv_appraise_action.setTextColor(getResources().getColor(R.color.white));
                tv_appraise_action.setSolidColor(getResources().getColor(R.color.color_main));
                tv_appraise_action.setStrokeColorAndWidth(DensityUtils.dip2px(1), getResources().getColor(R.color.color_main));
            }
            // The click handler captures result, so it always acts on the data from the latest
            // call that showed a button.
            tv_appraise_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    // Reads the first button again at click time; an empty route skips navigation,
                    // but both click-tracking calls still run.
                    UserAppraiseForCoachResult.Button button = result.getButtonList().get(0);
                    if (!TextUtils.isEmpty(button.getRoute())) {
                        UrlRouter router = new UrlRouter(activity);
                        router.router(button.getRoute());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            tv_appraise_action.setVisibility(GONE);
        }

        //是否需要显示提示
        if (TextUtils.isEmpty(result.getId())) {

            // No appraisal id means the user has not appraised yet, so a prompt to write one is
            // shown.
            tv_appraise_content_tip.setText("写下评价，帮助他人了解你的教练吧~");
            tv_appraise_content_tip.setVisibility(VISIBLE);
        } else if (TextUtils.isEmpty(result.getContent()) && (result.getImageList() == null || result.getImageList().size() == 0)) {
            tv_appraise_content_tip.setText("暂无内容~");
            tv_appraise_content_tip.setVisibility(VISIBLE);
        } else {
            tv_appraise_content_tip.setVisibility(GONE);
        }

    }

    /**
     * A null or empty list returns at once and leaves the previous cards, dots and adapter
     * untouched.
     */
    public void setDatas(List<MyCoachCardBean.Data.ListBean> headDataList, String name) {
        if (headDataList == null) {
            return;
        }
        if (headDataList.size() == 0) {
            return;
        }
        // The dot row is only made visible here; nothing in this method hides it when a later list
        // has a single card.
        if (headDataList.size() > 1) {
            ll_point.setVisibility(VISIBLE);
        }
        // The list reference is shared with the page-change listener rather than copied.
        headDatas = headDataList;
        //创建底部指示器
        ll_point.removeAllViews();
        // Builds one dot per card with 5dp margins on each side; the first starts red to match the
        // page initially shown.
        for (int i = 0; i < headDatas.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setBackgroundResource(R.drawable.coach_oval_gray7dp);
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.coach_oval_red7dp);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(DensityUtils.dip2px(getContext(), 5), 0, DensityUtils.dip2px(getContext(), 5), 0);
            ll_point.addView(imageView, layoutParams);
        }
        // The adapter is created only once; later calls give it the new list through setHeadDatas
        // and then attach it to the pager again.
        if (pagerAdapter == null) {
            pagerAdapter = new MyCoachHeadViewAdapter(getContext(), headDataList);
        }
        pagerAdapter.setHeadDatas(headDataList);
        viewpager.setAdapter(pagerAdapter);
        // Keeps two pages on each side of the current one alive, so nearby cards are not rebuilt
        // while swiping.
        viewpager.setOffscreenPageLimit(2);
        // On the first call currentPosition is 0, so the pager opens on the first card, matching
        // the red dot.
        viewpager.setCurrentItem(currentPosition);
    }
}
