/*
 * Shows a full-screen, transparent popup holding a ListView inside a box. Callers supply the
 * adapter and the item listener. Touches released above the box close the popup. The view mBg is
 * revealed 300 ms after showing and hidden first on dismiss, and the real dismiss follows 10 ms
 * later. Both delays use a Handler created on the calling thread, so show and dismiss must be
 * called from a thread with a Looper, normally the main thread.
 */
package com.renmera.exerciseplan.feature.sporttab.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.exerciseplan.R;

public class ListPopup extends PopupWindow {

    private Context mContext;
    private CommonListAdapter mAdapter;
    private View mRootView;
    private ListView mListView;
    private View mBg;

    public ListPopup(Activity context) {
        super(context);
        mContext = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mRootView = mInflater.inflate(R.layout.exercise_popwindow_view, null);

        mListView = findViewById(R.id.pop_list_view);
        mBg = findViewById(R.id.vw_bg);

        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(com.renmera.commonui.R.style.commonui_popupAnimation2);

        setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));

        // dismiss when the touch is released above the list box
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getTop is relative to the box's parent, and it is compared with the event's y in
                // the root view's coordinates.
                View mLayout = findViewById(R.id.list_box);
                int top = mLayout.getTop();

                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (y<top) {
                        dismiss();
                    }

                }
                // Returning true consumes the whole gesture so that ACTION_UP arrives here, and
                // releases at or below the box's top do nothing.
                return true;
            }
        });
    }

    public void setListViewData(CommonListAdapter adapter) {
        mAdapter = adapter;
        mListView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // A null listener is ignored, so any listener already set stays in place.
        if (listener != null) {
            mListView.setOnItemClickListener(listener);
        }
    }

    public CommonListAdapter getAdapter() {
        return mAdapter;
    }

    public ListView getListView() {
        return mListView;
    }

    /**
     * The popup appears immediately, while mBg only becomes visible after 300 ms.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBg.setVisibility(View.VISIBLE);
            }
        }, 300);
    }

    @Override
    public void dismiss() {
        // mBg is hidden before the window goes away. ListPopup.super is needed in the delayed
        // runnable because calling dismiss() there would re-enter this override and repost
        // forever.
        mBg.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ListPopup.super.dismiss();
            }
        }, 10);


    }

    private <T extends View> T findViewById(int resId) {
        return mRootView.findViewById(resId);
    }

}
