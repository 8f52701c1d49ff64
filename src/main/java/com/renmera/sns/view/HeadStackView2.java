/*
 * Lays out a fixed set of four avatar URLs as an overlapping horizontal row running right to left,
 * logging and tracking each tap. The constructor keeps the list and adapter as locals, fills the
 * list after the adapter is attached and then notifies it; there is no setter, so callers cannot
 * change the contents. The adapter binds each URL into a 35dp image with SMALL size requested,
 * sets its margin by position, and attaches a click handler that only logs the position and passes
 * the view to two tracking helpers.
 */
package com.renmera.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.circle.R;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class HeadStackView2 extends RecyclerView {


    public HeadStackView2(Context context) {
        this(context, null);
    }

    public HeadStackView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadStackView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ArrayList<String> strings = new ArrayList<>();
        HeadStackView2Adapter adapter = new HeadStackView2Adapter(strings);
        // reverseLayout is true, so position 0 sits at the right end and later items extend
        // leftward.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true));
        setAdapter(adapter);

        strings.add("https://cdn.example/15460738714314619.jpg");
        strings.add("https://cdn.example/15356763631162059.0399347687476.jpg");
        strings.add("https://img.example/a5b438c6e2eee40d4d459db0d7d2f5ff");
        strings.add("https://img.example/8cfd6b44d4a3ca97f8ba059501dcff48");

        // Tells the adapter that the list, filled after setAdapter, has changed.
        adapter.notifyDataSetChanged();

    }

    static class HeadStackView2Adapter extends BaseRecycleAdapter<String> {

        public HeadStackView2Adapter(List<String> datas) {
            super(datas);
        }

        @Override
        protected void bindData(BaseViewHolder holder, int position) {

            ImageView iv = (ImageView) holder.getView(R.id.iv);

            // Logs every bound URL at debug level under the tag shared with the click log.
            Log.d("HeadStackAdapter",datas.get(position));

            ImageUrlUtils.loadImg(iv, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, datas.get(position))
            );

            // Every avatar but the last gets an 8dp negative left margin so neighbours overlap;
            // the last, leftmost under the reversed layout, keeps zero margin.
            if (position == datas.size() - 1) {
                // New params on both branches keep a recycled view from carrying an earlier
                // negative margin into the last position.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dip2px(35), DensityUtils.dip2px(35));
                params.setMargins(0, 0, 0, 0);
                iv.setLayoutParams(params);
            } else {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dip2px(35), DensityUtils.dip2px(35));
                params.setMargins(-DensityUtils.dip2px(8), 0, 0, 0);
                iv.setLayoutParams(params);
            }

            // A new listener is set on each bind because the position it logs is captured from
            // this call; a recycled view gets its listener replaced.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);

                    Log.d("HeadStackAdapter","position:"+position);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.sns_item_head_stack2;
        }
    }


}
