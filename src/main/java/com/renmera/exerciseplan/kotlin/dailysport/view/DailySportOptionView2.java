/*
 * Shows sport options as a fixed, non-scrolling grid of three columns in which one option can be
 * marked as selected. setData swaps the backing list in place and refreshes the adapter. A tap
 * clears every selected flag, sets the tapped one and reports the position to the registered
 * listener. The adapter binds an image, title and subtitle, and picks the selected or plain
 * background from the flag. A nested item decoration spreads 8 dp of spacing evenly between
 * columns and rows.
 */
package com.renmera.exerciseplan.kotlin.dailysport.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.kotlin.dailysport.bean.DailySportOptionBean;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class DailySportOptionView2 extends RecyclerView {
    SportOptionAdapter adapter;

    /**
     * The list is handed to the adapter at construction and is only changed in place after that,
     * never reassigned.
     */
    ArrayList<DailySportOptionBean> datas;
    final static int SPANCOUNT = 3;

    OnOptionClickListener itemClickListener;

    public void setItemClickListener(OnOptionClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public DailySportOptionView2(Context context) {
        super(context);
        init();
    }

    private void init() {
        datas = new ArrayList<>();
        adapter = new SportOptionAdapter(datas);
        // Gaps are placed between items only and not at the outer edges, and no header rows are
        // skipped.
        addItemDecoration(new GridSpacingItemDecoration(SPANCOUNT, DensityUtils.dip2px(8), false, 0));
        // Scrolling is turned off in both directions, so the grid lays out all its items and does
        // not scroll inside its parent.
        setLayoutManager(new GridLayoutManager(getContext(), SPANCOUNT) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.ItemClickListener() {
            @Override
            public void onClick(int position) {
                // Clearing every flag first keeps at most one option selected.
                for (DailySportOptionBean datum : datas) {
                    datum.isSelected = false;
                }
                datas.get(position).isSelected = true;
                if (itemClickListener != null) {
                    itemClickListener.itemClick(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void setData(List<DailySportOptionBean> list) {
        // A null or empty list leaves the options already shown in place.
        if (list == null || list.isEmpty())
            return;
        datas.clear();
        datas.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public DailySportOptionView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DailySportOptionView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    static class SportOptionAdapter extends BaseRecycleAdapter<DailySportOptionBean> {

        public SportOptionAdapter(List<DailySportOptionBean> datas) {
            super(datas);
        }

        @Override
        protected void bindData(BaseViewHolder holder, int position) {
            DailySportOptionBean bean = datas.get(position);
            if (bean == null) return;
            View rootView = holder.getView(R.id.root);
            ImageView imageView = holder.getView(R.id.iv);
            TextView tvTitle = holder.getView(R.id.tv_title);
            TextView tvSubtitle = holder.getView(R.id.tv_subtitle);

            ImageUrlUtils.loadImg(imageView, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, bean.sceneImgUrl));
            tvTitle.setText(bean.sceneName);
            tvSubtitle.setText(bean.sceneDesc);

            // Each item gets a 20 dp bottom margin on top of the spacing from the decoration.
            LayoutParams layoutParams = (LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.bottomMargin = DensityUtils.dip2px(20);
            holder.itemView.setLayoutParams(layoutParams);

            // The background reflects the selection flag, so it changes only when the adapter
            // rebinds this item.
            if (bean.isSelected) {
                rootView.setBackgroundResource(R.drawable.exercise_bg_daily_sport_option_selected);
            } else {
                rootView.setBackgroundResource(R.drawable.exercise_bg_daily_sport_option);
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.exercise_item_daily_sport_option;
        }
    }

    public interface OnOptionClickListener {
        void itemClick(int position);
    }

    /**
     * Gives each grid item left, right and top offsets so that every column loses the same total
     * width to spacing. A given number of leading header positions gets no offset.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;
        private int spanCount;
        private boolean includeEdge;
        private int headerNum;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int headerViewNum) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
            this.headerNum = headerViewNum;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            // Header positions become negative here and get zero offsets.
            int position = parent.getChildAdapterPosition(view) - headerNum; // item position
            if (position < 0) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
                return;
            }
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spacing 8 and 3 columns, integer division gives left and right offsets of
                // 8/2, 6/5 and 3/8 for columns 0, 1 and 2.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }

                outRect.bottom = spacing; // item bottom

            } else {
                // With spacing 8 and 3 columns, the offsets are 0/6, 2/3 and 5/0, so each gap
                // between two columns adds up to 8 (6 + 2 and 3 + 5).
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Every row after the first gets the spacing above it, and the first row touches
                // the top edge.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }

        }

    }

}
