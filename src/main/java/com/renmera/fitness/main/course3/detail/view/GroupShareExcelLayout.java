/*
 * Shows up to three fixed slots of schedule info, each a container with a top title, an image and
 * bottom text. setData fills the slots by position. A filled slot shows the item's name at the
 * bottom and either its icon or its val text on top. Slots past the end of the list are hidden,
 * entries after the third are ignored, and a null or empty list leaves the view as it was.
 */
package com.renmera.fitness.main.course3.detail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.bean.GroupShareInfo;

import java.util.List;

public class GroupShareExcelLayout extends FrameLayout {

    private RelativeLayout rl_one;
    private RelativeLayout rl_two;
    private RelativeLayout rl_three;
    private TextView tv_top_title_one;
    private TextView tv_top_title_two;
    private TextView tv_top_title_three;
    private TextView tv_bottom_content_one;
    private TextView tv_bottom_content_two;
    private TextView tv_bottom_content_three;
    private CustomImageView iv_pic_one;
    private CustomImageView iv_pic_two;
    private CustomImageView iv_pic_three;

    public GroupShareExcelLayout(Context context) {
        super(context);
        init();
    }

    public GroupShareExcelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GroupShareExcelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * inflate attaches the layout to this view and returns it, so view.findViewById searches the
     * new children.
     */
    private void init() {
        View view = inflate(getContext(), R.layout.appoint_share_excel_view, this);
        rl_one = view.findViewById(R.id.rl_one);
        rl_two = view.findViewById(R.id.rl_two);
        rl_three = view.findViewById(R.id.rl_three);

        tv_top_title_one = view.findViewById(R.id.tv_top_title_one);
        tv_top_title_two = view.findViewById(R.id.tv_top_title_two);
        tv_top_title_three = view.findViewById(R.id.tv_top_title_three);
        tv_bottom_content_one = view.findViewById(R.id.tv_bottom_content_one);
        tv_bottom_content_two = view.findViewById(R.id.tv_bottom_content_two);
        tv_bottom_content_three = view.findViewById(R.id.tv_bottom_content_three);
        iv_pic_one = view.findViewById(R.id.iv_pic_one);
        iv_pic_two = view.findViewById(R.id.iv_pic_two);
        iv_pic_three = view.findViewById(R.id.iv_pic_three);
    }


    /**
     * Example: with two items, slots 0 and 1 are filled and slot 2 becomes INVISIBLE. INVISIBLE
     * keeps the slot's space, so the remaining slots keep their positions.
     */
    public void setData(List<GroupShareInfo.DataBean.MyScheduleInfoBean> list) {
        // Returns before touching any view, so data shown earlier stays on screen.
        if (list == null || list.size() == 0) return;
        for (int i = 0; i < 3; i++) {

            RelativeLayout relativeLayout = getRelativeLayoutByIndex(i);
            TextView tv_top_title = getTopTextViewByIndex(i);
            TextView tv_content = getBottomTextViewByIndex(i);
            CustomImageView image_view = getImageViewByIndex(i);

            if (i < list.size()) {
                relativeLayout.setVisibility(View.VISIBLE);

                GroupShareInfo.DataBean.MyScheduleInfoBean data = list.get(i);
                tv_content.setText(data.getName());
                // A non-empty icon takes priority: the image is loaded and the top title is
                // hidden. Otherwise the image is hidden and the title shows getVal().
                if (!TextUtils.isEmpty(data.getIcon())) {
                    image_view.setVisibility(View.VISIBLE);
                    ImageLoadFactory.getLoad().loadImageFadeAway(image_view, data.getIcon());
                    tv_top_title.setVisibility(INVISIBLE);
                } else {
                    image_view.setVisibility(View.INVISIBLE);
                    tv_top_title.setVisibility(View.VISIBLE);
                    tv_top_title.setText(data.getVal());
                }

            } else {
                relativeLayout.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Index 0 and 1 map to the first two slots, and any other value maps to the third. setData
     * only passes 0 to 2.
     */
    private CustomImageView getImageViewByIndex(int i) {
        if (i == 0) return iv_pic_one;
        if (i == 1) return iv_pic_two;
        return iv_pic_three;
    }

    /**
     * Uses the same index mapping as getImageViewByIndex, so one index always selects parts of the
     * same slot.
     */
    private TextView getBottomTextViewByIndex(int i) {
        if (i == 0) return tv_bottom_content_one;
        if (i == 1) return tv_bottom_content_two;
        return tv_bottom_content_three;
    }

    private TextView getTopTextViewByIndex(int i) {
        if (i == 0) return tv_top_title_one;
        if (i == 1) return tv_top_title_two;
        return tv_top_title_three;
    }

    private RelativeLayout getRelativeLayoutByIndex(int i) {
        if (i == 0) return rl_one;
        if (i == 1) return rl_two;
        return rl_three;
    }

}
