/*
 * Binds the single member-card row of a vlayout home feed. Depending on what the MemberCardHolder
 * carries, it shows a rich card view, a plain banner image, or a collapsed row. setDatas stores
 * the holder and requests a rebind; onBindViewHolder restores full-width, wrap-height params, and
 * onBindViewHolderWithOffset decides content and visibility. The older member-card result takes
 * priority, and the newer result is consulted only when the older one is absent. Because
 * getItemCount always reports one row, hiding is done by shrinking the item to 0×0 and marking it
 * GONE.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.business.router.UrlRouter;
import com.common.business.utm.UtmTracker;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.bean.Home4MemberCardResponseBean;
import com.renmera.fitness.main.home4.bean.Home4MemberCardResponseBeanNew;
import com.renmera.fitness.main.home4.bean.delegate.MemberCardHolder;
import com.renmera.fitness.main.home4.fragment.event.MemberCardClickEvent;
import com.renmera.fitness.main.home4.helper.ViewHeightUtils;
import com.renmera.fitness.main.home4.view.Home4MemberCardView;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class HomefragmentMemberCardAdapter extends DelegateAdapter.Adapter<HomefragmentMemberCardAdapter.MemberCardViewHolder> {

    /**
     * Activity used to inflate the row layout and to build the UrlRouter when the banner is
     * clicked.
     */
    private Activity mActivity;
    private int imageWidth = 0;
    private int imageHeight = 0;
    /**
     * Latest holder passed to setDatas; it is null until the first call, and a null value makes
     * the bind collapse the row.
     */
    private MemberCardHolder data;


    public HomefragmentMemberCardAdapter(Activity activity) {
        // Banner width is the screen width less 32dp of margins. On a 1080px screen at density 3
        // this is 1080 − 96 = 984px, and the 343:45 ratio below gives 984 / 343 × 45 ≈ 129px.
        imageWidth = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(32);
        imageHeight = (int) ((imageWidth / 343.0f) * 45);
        mActivity = activity;

        // One linear helper and one params object are created here and reused, so every bind
        // reapplies the same match-parent, wrap-content params.
        mLayoutHelper = new LinearLayoutHelper();
        mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Replaces the whole holder and rebinds every row with no diffing, so the card is re-evaluated
     * from scratch.
     */
    public void setDatas(MemberCardHolder data) {
        this.data = data;
        notifyDataSetChanged();
    }

    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MemberCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberCardViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.home4_delegate_membercard, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HomefragmentMemberCardAdapter.MemberCardViewHolder holder, int position) {
        // Restores full width and wrap height on each bind, which undoes the 0×0 params set when
        // an earlier bind hid the row.
        holder.itemView.setLayoutParams(mLayoutParams);
    }

    @Override
    protected void onBindViewHolderWithOffset(MemberCardViewHolder holder, int position, int offsetTotal) {
        // Reads the field once into a local so every branch below works on the same holder.
        MemberCardHolder dataNow = data;
        MemberCardViewHolder memberCardHolder = holder;
        // Starts visible; each hiding branch below switches the item back to GONE.
        memberCardHolder.itemView.setVisibility(View.VISIBLE);
        // When the old-format result is missing, the new-format result is used, but only for
        // identity status "2" or "4"; every other case collapses the row.
        if (dataNow == null|| dataNow.getMemberCardResult()   == null) {
            if (dataNow != null && dataNow.getMemberCardResultNew() != null && dataNow.getMemberCardResultNew().getData() != null && ("2".equals(dataNow.getMemberCardResultNew().getData().getIdentityStatus())|| "4".equals(dataNow.getMemberCardResultNew().getData().getIdentityStatus()))) {
                if(memberCardHolder.itemView.getVisibility()==View.GONE){
                    memberCardHolder.itemView.setVisibility(View.VISIBLE);
                    memberCardHolder.itemView.setLayoutParams(mLayoutParams);
                    ViewHeightUtils.setViewWrapHeight(memberCardHolder.membercard);
                }
                LogUtils.e("main--- ","1111111 -1-1-1-1-1");
                    Home4MemberCardResponseBeanNew memberCardResultNew = dataNow.getMemberCardResultNew();
                    // The new-format card needs a non-empty icon URL. It fills the card view with
                    // the icon, button link, message and button text, and hides the banner image.
                    if (memberCardResultNew != null && memberCardResultNew.getData() != null && !TextUtils.isEmpty(memberCardResultNew.getData().getShowIconUrl())) {
                        LogUtils.e("main--- ","1111111");
                        ViewHeightUtils.setViewWrapHeight(memberCardHolder.membercard);
                        memberCardHolder.imageView.setVisibility(View.GONE);
                        memberCardHolder.membercard.setVisibility(View.VISIBLE);
                        memberCardHolder.membercard.setIconImg(memberCardResultNew.getData().getShowIconUrl());
                        memberCardHolder.membercard.setRouterUrl(memberCardResultNew.getData().getButtonLinkUrl());
                        memberCardHolder.membercard.setDesc(memberCardResultNew.getData().getShowMsg());
                        memberCardHolder.membercard.setState(memberCardResultNew.getData().getButtonMsg());
                        ViewHeightUtils.setViewWrapHeight(memberCardHolder.membercard);
                    } else {
                        // No icon URL: collapse the item to 0×0 and zero the card's height.
                        LogUtils.e("main--- ","222222222");
                        if (memberCardHolder.itemView.getVisibility() == View.VISIBLE) {
                            memberCardHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                            memberCardHolder.itemView.setVisibility(View.GONE);
                        }
                        ViewHeightUtils.setViewZeroHeight(memberCardHolder.membercard);
                    }
            } else {
                // Neither result is usable, so the row is collapsed the same way.
                LogUtils.e("main --- ","333333333333");
                memberCardHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                memberCardHolder.itemView.setVisibility(View.GONE);
                ViewHeightUtils.setViewZeroHeight(memberCardHolder.membercard);
            }
        } else {
            // With an old-format result, its data block wins over its image URL; the card shows
            // the action link, time message and status button text.
            Home4MemberCardResponseBean cardResult = dataNow.getMemberCardResult();
            if (cardResult != null && cardResult.getData()!=null) {
                memberCardHolder.membercard.setVisibility(View.VISIBLE);
                memberCardHolder.imageView.setVisibility(View.GONE);
                memberCardHolder.membercard.setRouterUrl(cardResult.getData().getActionUrl());
                memberCardHolder.membercard.setDesc(cardResult.getData().getTimeShowMsg());
                memberCardHolder.membercard.setState(cardResult.getData().getStatusButtonShowMsg());
                ViewHeightUtils.setViewWrapHeight(memberCardHolder.membercard);
            } else if (cardResult != null && !TextUtils.isEmpty(cardResult.getImgUrl())) {
                ViewHeightUtils.setViewWrapHeight(memberCardHolder.itemView);
                memberCardHolder.membercard.setVisibility(View.GONE);
                memberCardHolder.imageView.setVisibility(View.VISIBLE);
                // Glide decodes the bitmap only to learn its aspect ratio. The visible image is
                // then loaded again through ImageLoadFactory, with 4dp rounded corners and a
                // placeholder.
                Glide.with(memberCardHolder.imageView).asBitmap().load(ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, cardResult.getImgUrl())).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable drawable) {

                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        int width = imageWidth;
                        // Keeps the bitmap's aspect ratio at the banner width; for example, a
                        // 686×90 bitmap at width 984 gives 90 / 686 × 984 ≈ 129px.
                        int height = (int) (bitmap.getHeight() * 1.0f / bitmap.getWidth() * width);
                        ViewGroup.LayoutParams layoutParams = memberCardHolder.imageView.getLayoutParams();
                        layoutParams.height = height;
                        layoutParams.width = width;
                        memberCardHolder.imageView.setLayoutParams(layoutParams);
                        if (memberCardHolder != null && memberCardHolder.imageView != null) {
                            ImageLoadFactory.getLoad().loadRoundImage(memberCardHolder.imageView, ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, cardResult.getImgUrl()), DensityUtils.dip2px(4), R.mipmap.default11);
                        }
                    }
                });
                // A click reports to the tracking SDKs, routes to the result's jump URL, posts
                // MemberCardClickEvent on the event bus, and logs a HomeMember click on the home
                // page.
                memberCardHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        UtmTracker.getInstance().platformRelease(7);
                        new UrlRouter(mActivity).router(cardResult.getJumpUrl());
                        EventBusManager.getInstance().post(new MemberCardClickEvent());
                        // Logging errors are caught and printed so they cannot stop the final
                        // tracking call.
                        try {
                            LeoLog.elementClick("HomeMember")
                                    .page("home")
                                    .log();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                // Result present but with neither data nor an image URL: collapse the row.
                memberCardHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                memberCardHolder.itemView.setVisibility(View.GONE);
                ViewHeightUtils.setViewZeroHeight(memberCardHolder.membercard);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Constant view type for this one-row adapter; the recommend adapter uses a different
        // constant.
        return 5;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, even without data; an empty state is shown by collapsing the row
        // rather than removing it.
        return 1;
    }

    /**
     * Holds the two alternative contents of the row, the rich card view and the plain banner
     * image; binding shows one and hides the other.
     */
    static class MemberCardViewHolder extends RecyclerView.ViewHolder {
        Home4MemberCardView membercard;
        ImageView imageView;

        public MemberCardViewHolder(View itemView) {
            super(itemView);
            membercard = itemView.findViewById(R.id.membercard);
            imageView = itemView.findViewById(R.id.membercard_blank_img);
        }
    }
}
