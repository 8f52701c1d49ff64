/*
 * Binds lesson detail entries to rows that show the user's appraisal: a rating on a progress bar,
 * the text, a formatted date, a flow of tag labels and a grid of attached images. A row without an
 * appraisal is reset to blank and hidden parts. Each row that has images gets a new
 * PostImageAdapter, which receives the same list as its grid data and as its viewer list. Tapping
 * a thumbnail therefore pages through all images of that appraisal.
 */
package com.renmera.privateCoach.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.commonui.view.FlowLayout;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachLessonDetailBean;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.List;

public class AppraiseAdapter2 extends CommonListAdapter<CoachLessonDetailBean.DataBean> {

    /**
     * Holds only the adapter created for the most recent row bound with images; each such row
     * replaces it.
     */
    private PostImageAdapter postImageAdapter;

    public AppraiseAdapter2(Context context, List<CoachLessonDetailBean.DataBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(CommonViewHolder viewHolder, CoachLessonDetailBean.DataBean item) {

    }

    @Override
    public void convert(CommonViewHolder viewHolder, CoachLessonDetailBean.DataBean item, int position) {

        ProgressBar rating_bar = viewHolder.getView(R.id.rating_bar);
        TextView tv_time = viewHolder.getView(R.id.tv_time);
        TextView tv_content = viewHolder.getView(R.id.tv_content);
        FlowLayout flow_layout = viewHolder.getView(R.id.flow_layout);
        CustomGridView gridview = viewHolder.getView(R.id.gridview);

        // With no user appraisal the row is cleared and returns, so a recycled row does not keep
        // its earlier content.
        if (item.getUserAppraise() == null) {
            rating_bar.setProgress(0);
            tv_content.setText("");
            tv_time.setText("");
            flow_layout.setVisibility(View.GONE);
            gridview.setVisibility(View.GONE);
            return;
        }
        // The service attitude score is used directly as the bar's progress, so its scale has to
        // match the bar's maximum.
        rating_bar.setProgress(item.getUserAppraise().getServiceAttitude());
        // Null or empty content falls back to a placeholder text.
        if (TextUtils.isEmpty(item.getUserAppraise().getContent())) {
            tv_content.setText("暂无文字评价");
        } else {
            tv_content.setText(item.getUserAppraise().getContent());
        }

        // The appraisal time is passed to DateUtils2 as a string and shown with a year-month-day
        // pattern.
        tv_time.setText(DateUtils2.getStrTime(String.valueOf(item.getUserAppraise().getAppraiseTime()), "yyyy年MM月dd日"));

        // Tags are shown only for a non-null, non-empty list; otherwise the flow layout is hidden.
        if (item.getUserAppraiseTagDictResps() != null && item.getUserAppraiseTagDictResps().size() > 0) {
            flow_layout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp_tag = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 10dp top and right margins space the tags apart, and this one params object is
            // shared by every tag.
            lp_tag.setMargins(0, DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0);
            // Tags from an earlier binding of this recycled row are cleared before new ones are
            // added.
            flow_layout.removeAllViews();
            for (int k = 0; k < item.getUserAppraiseTagDictResps().size(); k++) {
                // Inflated without a parent; only the view found as tag_text is added to the flow
                // layout.
                View mViewName = LayoutInflater.from(mContext).inflate(R.layout.coach_item_course_tag, null);
                TextView tv_tagname = (TextView) mViewName.findViewById(R.id.tag_text);
                tv_tagname.setText(item.getUserAppraiseTagDictResps().get(k));
                flow_layout.addView(tv_tagname, lp_tag);

            }
        } else
            flow_layout.setVisibility(View.GONE);

        if (item.getUserAppraise().getAppraiseImgs() != null && item.getUserAppraise().getAppraiseImgs().size() > 0){
            gridview.setVisibility(View.VISIBLE);
            postImageAdapter = new PostImageAdapter(mContext, R.layout.coach_item_img);
            gridview.setAdapter(postImageAdapter);
            gridview.setOnTouchInvalidPositionListener(new CustomGridView.OnTouchInvalidPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(int motionEvent) {
                    return false;
                }
            });
            // The same image list is passed twice: once as the grid's items and once as the list
            // the full-screen viewer pages through.
            postImageAdapter.setStringList(item.getUserAppraise().getAppraiseImgs(), item.getUserAppraise().getAppraiseImgs());
        } else {
            gridview.setVisibility(View.GONE);
        }
    }
}
