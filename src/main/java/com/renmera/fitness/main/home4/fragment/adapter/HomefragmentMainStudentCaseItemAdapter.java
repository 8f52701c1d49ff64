/*
 * Binds each case card in the horizontal inner list: a before image and an after image with
 * rounded top corners, a title, a fit-time line, and a click on the card root that logs the event
 * and routes to the entry's own URL. The list and activity go to MyBaseRecycleAdapter, and this
 * class supplies bindData, the item layout and a fixed view type.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ILoad;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentStudentCaseResponse;
import com.renmera.fitness.main.home4.fragment.helper.HomeFragmentUtils;
import com.renmera.fitness.main.home4.fragment.view.MyBaseRecycleAdapter;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class HomefragmentMainStudentCaseItemAdapter extends MyBaseRecycleAdapter<HomefragmentStudentCaseResponse.DataBean> {

    private Activity activity;

    public HomefragmentMainStudentCaseItemAdapter(Activity context, List<HomefragmentStudentCaseResponse.DataBean> datas) {
        super(datas,context);
        // Kept so the click handler can build a router from it.
        this.activity = context;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        // Adds nothing; binding is left entirely to the superclass.
        super.onBindViewHolder(viewHolder,position);
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, int position) {

        final HomefragmentStudentCaseResponse.DataBean item = datas.get(position);
        // A null entry returns before any view is touched, so that holder keeps whatever it showed
        // before.
        if (item==null)return ;
        // Views are looked up by id from the holder on every bind.
        final ImageView  mHomefragmentActivityStudentCaseItemImgLeft = (ImageView) viewHolder.getView(R.id.homefragment_activity_student_case_item_img_left);
        final ImageView  mHomefragmentActivityStudentCaseItemImgRight = (ImageView) viewHolder.getView(R.id.homefragment_activity_student_case_item_img_right);
        TextView  mHomefragmentActivityStudentCaseItemTitle = (TextView) viewHolder.getView(R.id.homefragment_activity_student_case_item_title);
        TextView  mHomefragmentActivityStudentCaseItemDesc = (TextView) viewHolder.getView(R.id.homefragment_activity_student_case_item_desc);
        View  homefragmentPrivatecoachListItemRootview = viewHolder.getView(R.id.home_fragment_privatecoach_list_item_rootview);


        // Both images request the SMALL size through handleUrl. The left image rounds only its
        // top-left corner and the right image only its top-right, each with a 4dp radius converted
        // to pixels.
        ImageLoadFactory.getLoad().loadRoundImage(mHomefragmentActivityStudentCaseItemImgLeft, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL,item.getBeforeImg()), ILoad.CornerType.TOP_LEFT, DensityUtils.dip2px(4),0);
        ImageLoadFactory.getLoad().loadRoundImage(mHomefragmentActivityStudentCaseItemImgRight, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, item.getAfterImg()), ILoad.CornerType.TOP_RIGHT, DensityUtils.dip2px(4),0);

        mHomefragmentActivityStudentCaseItemTitle.setText(item.getTitle());
        // The description line shows the entry's fit time, not a separate description.
        mHomefragmentActivityStudentCaseItemDesc.setText(item.getFitTime());

        // The listener captures the final item, so each card routes to its own getUrlNew value,
        // not to one shared page.
        homefragmentPrivatecoachListItemRootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The "StoreCases" element name keeps card clicks apart from the outer block's
                // "AllCases" link in the logs.
                LeoLog.elementClick("StoreCases").page("Home")
                        .arg(HomeFragmentUtils.storeid)
                        .log();
                UrlRouter urlRouter = new UrlRouter(activity);
                urlRouter.router(item.getUrlNew());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The constant 28 differs from the outer block's 27, and every card uses it.
        return 28;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_student_case_list_item_layout;
    }

}
