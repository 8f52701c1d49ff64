/*
 * Renders a list of filter groups, each with a title, a tip and a grid of options shown as
 * pictures or as text. For each group, bind picks the grid and a new option adapter from showType
 * and imgForm.isLong, and calls judgeFold to show or hide the fold controls. It then gives the
 * option adapter either every option or only the first foldRow rows. A tap on the fold text flips
 * the arrow and reports the group's position through OnFoldClickListener. The fold flag itself
 * lives in the bean and is never changed here.
 */
package com.renmera.privateCoach.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.view.CustomGridView;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.listener.OnFoldClickListener;
import com.renmera.privateCoach.listener.OnPicClickListener;
import com.renmera.privateCoach.listener.OnTextClickListener;
import com.renmera.privateCoach.base.BaseAdapterForRecycler;
import com.renmera.privateCoach.bean.CoachBigFilterBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CoachFilterMainAdapter extends BaseAdapterForRecycler<CoachBigFilterBean.DataBean> {

    /**
     * showType 0 selects the text grid and PicCase (2) the picture grid. For any other value, bind
     * leaves both grids' visibility and the fold controls as they were.
     */
    private final int TextCase = 0;
    public static final int PicCase = 2;

    public CoachFilterMainAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        return this.mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(inflater.inflate(R.layout.coach_item_coach_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bind((FilterViewHolder) holder, position);
    }

    private void bind(final FilterViewHolder viewHolder, final int position) {
        // A null group hides the row's content and returns, so no grid, adapter or listener is set
        // for it.
        final CoachBigFilterBean.DataBean bean = mData.get(position);
        if (bean == null) {
            viewHolder.ll_content.setVisibility(View.GONE);
            return;
        } else {
            viewHolder.ll_content.setVisibility(View.VISIBLE);
        }
        // The tip is reset on every bind, even to empty, so a recycled holder does not keep the
        // previous group's tip.
        if (TextUtils.isEmpty(bean.getTip())) {
            viewHolder.tv_select_tips.setText("");
        } else {
            viewHolder.tv_select_tips.setText(bean.getTip());
        }
        // No divider above the first group. Every later group has one.
        if (position == 0) {
            viewHolder.divider_line.setVisibility(View.GONE);
        } else {
            viewHolder.divider_line.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_title.setText(bean.getTitle());
        if (bean.getShowType() == PicCase) {
            viewHolder.gv_pic.setVisibility(View.VISIBLE);
            viewHolder.gv_text.setVisibility(View.GONE);
            // isLong 0 gives a 4-column grid with CoachSmallPicAdapter, and any other value gives
            // a 3-column grid with CoachBigPicAdapter. A picture group must have a non-null
            // imgForm.
            if (bean.getImgForm().getIsLong() == 0) {
                // A new option adapter is created on every bind and given this group's position,
                // so the grid never shows a previous group's options.
                final CoachSmallPicAdapter adapter = new CoachSmallPicAdapter(activity, position);
                // judgeFold gets the same column count as the grid, so the fold controls appear
                // only when folding would actually hide options.
                judgeFold(viewHolder, bean, 4);
                viewHolder.gv_pic.setAdapter(adapter);
                viewHolder.gv_pic.setNumColumns(4);
                // Folded shows only the first foldRow × columns options: foldRow 2 with 4 columns
                // gives 8. With fewer options than that, all of them are shown.
                if (bean.isFold()) {
                    List<CoachBigFilterBean.DataBean.OptionsBean> list = new ArrayList<>();
                    for (int i = 0; i < Math.min((bean.getFoldRow()) * 4, bean.getOptions().size()); i++) {
                        list.add(bean.getOptions().get(i));
                    }
                    adapter.update(list);
                } else {
                    adapter.update(bean.getOptions());
                }
                adapter.setOnPicItemClickListener(mOnPicItemClickListener);
            } else {
                final CoachBigPicAdapter adapter = new CoachBigPicAdapter(activity, position);
                judgeFold(viewHolder, bean, 3);
                viewHolder.gv_pic.setAdapter(adapter);
                viewHolder.gv_pic.setNumColumns(3);
                if (bean.isFold()) {
                    List<CoachBigFilterBean.DataBean.OptionsBean> list = new ArrayList<>();
                    // The same cut with 3 columns: foldRow 2 keeps the first 6 options.
                    for (int i = 0; i < Math.min((bean.getFoldRow()) * 3, bean.getOptions().size()); i++) {
                        list.add(bean.getOptions().get(i));
                    }
                    adapter.update(list);
                } else {
                    adapter.update(bean.getOptions());
                }
                adapter.setOnPicItemClickListener(mOnPicItemClickListener);
            }
        } else if (bean.getShowType() == TextCase) {
            viewHolder.gv_pic.setVisibility(View.GONE);
            viewHolder.gv_text.setVisibility(View.VISIBLE);
            // Text options use 3 columns for the fold check and the cut. The text grid's own
            // column count is not set here.
            final CoachSmallTextAdapter adapter = new CoachSmallTextAdapter(activity, position);
            judgeFold(viewHolder, bean, 3);
            viewHolder.gv_text.setAdapter(adapter);
            if (bean.isFold()) {
                List<CoachBigFilterBean.DataBean.OptionsBean> list = new ArrayList<>();
                // With the fold flag set and foldRow 0, the bound text list is empty.
                for (int i = 0; i < Math.min((bean.getFoldRow()) * 3, bean.getOptions().size()); i++) {
                    list.add(bean.getOptions().get(i));
                }
                adapter.update(list);
            } else {
                adapter.update(bean.getOptions());
            }
            adapter.setOnTextItemClickListener(mOnTextItemClickListener);
        }
        // Set again on each bind, so the listener captures this holder and this group's position.
        viewHolder.tv_fold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // judgeFold sets 0 for a folded group and 180 for an open one. The 1-degree
                // tolerance avoids an exact float comparison, and the arrow flips before the
                // listener runs, even when no listener is set.
                if (Math.abs(viewHolder.iv_option.getRotation()) < 1.0f) {
                    viewHolder.iv_option.setRotation(180);
                } else {
                    viewHolder.iv_option.setRotation(0);
                }
                if (mOnFoldClickListener != null) {
                    // Only the position is reported. The bean and the option adapter are
                    // untouched, so the grid keeps the same options until the group is bound
                    // again.
                    mOnFoldClickListener.omFoldClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 判断是否展开
     */
    private void judgeFold(FilterViewHolder viewHolder, CoachBigFilterBean.DataBean bean, int column) {
        // The arrow follows the bean's fold state, so a recycled holder does not keep the last one.
        viewHolder.iv_option.setRotation(bean.isFold() ? 0 : 180);
        // The fold controls show only when foldRow is positive and the options do not fit in
        // foldRow rows. With foldRow 2 and 3 columns, 7 options show them and 6 hide them.
        if (bean.getFoldRow() > 0) {
            if (bean.getOptions().size() > (bean.getFoldRow()) * column) {
                showFold(viewHolder);
            } else {
                hideFold(viewHolder);
            }
        } else {
            hideFold(viewHolder);
        }
    }

    /**
     * The look-all text, the arrow and the fold text are always shown or hidden together.
     */
    private void hideFold(FilterViewHolder viewHolder) {
        viewHolder.tv_right_look_all.setVisibility(View.GONE);
        viewHolder.iv_option.setVisibility(View.GONE);
        viewHolder.tv_fold.setVisibility(View.GONE);
    }

    private void showFold(FilterViewHolder viewHolder) {
        viewHolder.tv_right_look_all.setVisibility(View.VISIBLE);
        viewHolder.iv_option.setVisibility(View.VISIBLE);
        viewHolder.tv_fold.setVisibility(View.VISIBLE);
    }

    /**
     * May stay null. The fold click checks for that before calling it.
     */
    private OnFoldClickListener mOnFoldClickListener;

    public void setOnFoldClickListener(OnFoldClickListener mOnFoldClickListener) {
        this.mOnFoldClickListener = mOnFoldClickListener;
    }

    /**
     * The option click listeners are handed to each option adapter as it is created in bind.
     * Setting one later only reaches groups bound after that.
     */
    private OnPicClickListener mOnPicItemClickListener;

    public void setOnPicItemClickListener(OnPicClickListener mOnPicItemClickListener) {
        this.mOnPicItemClickListener = mOnPicItemClickListener;
    }

    private OnTextClickListener mOnTextItemClickListener;

    public void setOnTextItemClickListener(OnTextClickListener mOnTextItemClickListener) {
        this.mOnTextItemClickListener = mOnTextItemClickListener;
    }

    /**
     * Views are looked up once per holder and reused on every bind.
     */
    static class FilterViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_content;
        View divider_line;
        TextView tv_title;
        TextView tv_right_look_all;
        ImageView iv_option;
        TextView tv_fold;
        CustomGridView gv_text;
        CustomGridView gv_pic;
        private TextView tv_select_tips;// 提示文本

        public FilterViewHolder(View itemView) {
            super(itemView);
            this.ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
            this.divider_line = itemView.findViewById(R.id.divider_line);
            this.tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            this.tv_right_look_all = (TextView) itemView.findViewById(R.id.tv_right_look_all);
            this.iv_option = (ImageView) itemView.findViewById(R.id.iv_option);
            this.tv_fold = (TextView) itemView.findViewById(R.id.tv_fold);
            this.gv_text = (CustomGridView) itemView.findViewById(R.id.gv_text);
            this.gv_pic = (CustomGridView) itemView.findViewById(R.id.gv_pic);
            this.tv_select_tips = itemView.findViewById(R.id.tv_select_tips);

        }
    }
}
