/*
 * Bubble-shaped frame holding the menu list. It owns an OperateMenuAdapter, registers itself as
 * that adapter's click listener and relays each tapped position to its own listener. fillData
 * colours the bubble, places its arrow after layout and hands the items and style to the adapter.
 */
package com.renmera.webview.temp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;

import com.renmera.commonui.view.CustomListView;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.webview.R;
import com.renmera.webview.bridge.MenuInfo;

public class OperateMenuViewBottom extends FrameLayout implements OperateItemClickListener {

    private OperateMenuAdapter mOptionsAdapter;
    private OperateItemClickListener mOnOperateItemClickListener;


    public OperateMenuViewBottom(Context context) {
        super(context);
        init(context);
    }

    public OperateMenuViewBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OperateMenuViewBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor runs this, so the list and adapter exist before fillData is called.
     */
    private void init(Context context) {
        inflate(getContext(), R.layout.webview_operate_big_project_view_bottom, this);
        CustomListView listView = findViewById(R.id.lv_options);
        mOptionsAdapter = new OperateMenuAdapter(context);
        mOptionsAdapter.setOnOperateItemClickListener(this);


        listView.setAdapter(mOptionsAdapter);
    }

    public void fillData(MenuInfo itemBean) {
        final RenmeraBubbleLinearLayout ll_button = findViewById(R.id.ll_button);

        // Only style 0 gives a white bubble; other styles and null info give the dark one.
        if (itemBean != null && itemBean.style == 0) {
            ll_button.setBubbleColor(ActivityCompat.getColor(getContext(), R.color.white));
        } else {
            ll_button.setBubbleColor(ActivityCompat.getColor(getContext(), R.color.text_color_black80));
        }

        // Posted so the arrow is placed 26 dp from the right edge once the bubble's width is
        // known.
        ll_button.post(new Runnable() {
            @Override
            public void run() {
                ll_button.setArrowPosition(ll_button.getWidth() - DensityUtils.dip2px(26));
            }
        });
        // Runs with the new colour before the posted arrow update.
        ll_button.setUpBubbleDrawable();
        // Null info gives an empty list with style 0.
        mOptionsAdapter.update(itemBean == null ? null : itemBean.items, itemBean == null ? 0 : itemBean.style);
    }

    public void setOnOperateItemClickListener(OperateItemClickListener onOperateItemClickListener) {
        mOnOperateItemClickListener = onOperateItemClickListener;
    }

    @Override
    public void onOperateItemClick(int pos) {
        // Without a listener the tap is dropped.
        if (mOnOperateItemClickListener != null) {
            mOnOperateItemClickListener.onOperateItemClick(pos);
        }
    }


}
