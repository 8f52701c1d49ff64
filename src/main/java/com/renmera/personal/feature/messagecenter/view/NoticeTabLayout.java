/*
 * A three-tab header view for a notice list. It inflates its layout and finds, for each tab, a
 * clickable container, a title and an unread-count badge. A tap on a container forwards to a
 * single TabClickListener, colours that tab's title black and the other two grey, and reports the
 * click to two analytics trackers. setCurrentItem goes through the same click handlers by calling
 * performClick, so selecting a tab from code behaves exactly like a tap. Badge counts are pushed
 * in from outside through setNoticeUnReadNum.
 */
package com.renmera.personal.feature.messagecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.myaccount.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import reddotandpush.unread.RedDotHelper;

/**
 * The three tabs are fixed: every field, callback and branch below exists once per tab, so adding
 * a tab means touching each of them.
 */
public class NoticeTabLayout extends LinearLayout {

    /**
     * Clickable tab containers; they carry the click handlers and are the targets of performClick
     * in setCurrentItem.
     */
    private RelativeLayout rl_first;
    private RelativeLayout rl_second;
    private RelativeLayout rl_third;

    /**
     * Tab titles; the selected tab is shown only by its title colour, not by any stored index.
     */
    private TextView tv_first;
    private TextView tv_second;
    private TextView tv_third;


    /**
     * Unread-count badges, one per tab, filled only by setNoticeUnReadNum.
     */
    private TextView tv_first_unreadnum;
    private TextView tv_second_unreadnum;
    private TextView tv_third_unreadnum;


    /**
     * May be null; taps then still recolour the titles and are tracked, but nobody is told.
     */
    TabClickListener tablayoutClickListener;

    /**
     * Selects a tab by index 0 to 2 by simulating a tap, so the listener fires too; for example
     * setCurrentItem(1) calls secondTabClick and turns the second title black. Any other index is
     * ignored.
     */
    public void setCurrentItem(int currentItem) {
        if (currentItem == 0) {
            rl_first.performClick();
        } else if (currentItem == 1) {
            rl_second.performClick();
        } else if (currentItem == 2) {
            rl_third.performClick();
        }
    }

    /**
     * Callbacks, one per tab, invoked from the click handlers before the title colours are
     * changed.
     */
    public interface TabClickListener{
        void firstTabClick();
        void secondTabClick();
        void thirdTabClick();
    }

    public NoticeTabLayout(Context context) {
        this(context, null);
    }

    public NoticeTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the child views exist whether the view is built in code or
     * from XML.
     */
    public NoticeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);



    }



    /**
     * Order matters: inflate attaches the layout's children to this view so initView can find
     * them, and initListener needs those fields to be non-null.
     */
    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.notice_tablayout, this);
        initView();
        initListener();
    }


    private void initListener() {

        rl_first.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click tracking comes first, before the listener runs, and the Sensors tracking
                // comes last, after recolouring.
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (tablayoutClickListener != null) {
                    tablayoutClickListener.firstTabClick();
                }
                // Exactly one title is black; the other two get text_color_black30. The other two
                // handlers repeat this with the roles swapped.
                tv_first.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                tv_second.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black30));
                tv_third.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black30));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_second.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (tablayoutClickListener != null) {
                    tablayoutClickListener.secondTabClick();
                }
                tv_first.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black30));
                tv_second.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                tv_third.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black30));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_third.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (tablayoutClickListener != null) {
                    tablayoutClickListener.thirdTabClick();
                }
                tv_first.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black30));
                tv_second.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black30));
                tv_third.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {

        rl_first = findViewById(R.id.rl_first);
        rl_second = findViewById(R.id.rl_second);
        rl_third = findViewById(R.id.rl_third);

        tv_first = findViewById(R.id.tv_first);
        tv_second = findViewById(R.id.tv_second);
        tv_third = findViewById(R.id.tv_third);
        tv_first_unreadnum = findViewById(R.id.tv_first_unreadnum);
        tv_second_unreadnum = findViewById(R.id.tv_second_unreadnum);
        tv_third_unreadnum = findViewById(R.id.tv_third_unreadnum);

        // Starting state shows the first tab as selected, but no listener is called and no
        // tracking happens.
        tv_first.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        tv_second.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black30));
        tv_third.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black30));
    }


    /**
     * Each count goes to RedDotHelper together with its badge view; how zero or large counts are
     * shown is decided there.
     */
    public void setNoticeUnReadNum(int firstUnreadNum, int secondUnreadNum, int thirdUnreadNum) {
        RedDotHelper.setUnReadNumUI(firstUnreadNum, tv_first_unreadnum);
        RedDotHelper.setUnReadNumUI(secondUnreadNum, tv_second_unreadnum);
        RedDotHelper.setUnReadNumUI(thirdUnreadNum, tv_third_unreadnum);
    }


    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setTablayoutClickListener(TabClickListener listener) {
        tablayoutClickListener = listener;
    }
}
