/*
 * Shows a grid of sports photo albums split by title rows. Each SportsPhoteGridItem is either a
 * title (isTitle) or an album cell. getItemViewType picks the holder type from isTitle, and
 * onAttachedToRecyclerView installs a span lookup so a title spans ColumnNum columns while each
 * album takes one. Album cells show the first photo of sharePicPage, show a count badge when there
 * is more than one photo, and open the group photo share page on tap. Cells with no album are
 * blanked white and take no clicks. SpaceItemDecoration spaces items by the same view types.
 */
package com.renmera.fitness.main.course3.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.RoundConstraintLayout;
import com.renmera.exerciseplan.feature.sporttab.util.SportTabNavigator;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.bean.SportsPhoteGridItem;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class SportsPhotoAlumAdapter extends RecyclerView.Adapter<SportsPhotoAlumAdapter.ViewHolder>{
    /**
     * These view types are also read by SpaceItemDecoration to choose its spacing.
     */
    private static final int VIEW_TYPE_TITLE = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    List<SportsPhoteGridItem> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Title rows span this many columns, so it has to match the GridLayoutManager's span count for
     * a title to fill a whole row.
     */
    int ColumnNum;


    public SportsPhotoAlumAdapter(Context context, List<SportsPhoteGridItem> data,int ColumnNum) {
        this.mContext = context;
        this.ColumnNum = ColumnNum;
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(mContext);
        switch (viewType){
            case VIEW_TYPE_TITLE:
                return new HolderOne(mInflater.inflate(R.layout.recyclerview_title, parent, false));
            case VIEW_TYPE_ITEM:
                return new HolderTwo(mInflater.inflate(R.layout.item_sports_photo_alum, parent, false));

        }
        return null;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {


        if(holder instanceof HolderOne){
            holder.mTvTitle.setText(mData.get(i).title);
        }
        else if(holder instanceof HolderTwo){

            final  HolderTwo holderTwo = (HolderTwo)holder;
            // The album branch needs a non-null sharePicPage and a non-empty album list. Otherwise
            // the else branch resets the recycled cell.
            if(mData.get(i).sharePicPage!= null && mData.get(i).sharePicPage.getAlbumList().size()>0) {

                holderTwo.layout_round.setRadius(DensityUtils.dip2px(mContext,4));

                Glide.with(holder.mImageView).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, mData.get(i).sharePicPage.getAlbumList().get(0).getPicUrl())).into(holder.mImageView);
                // The badge shows only for counts above one: a count of 3 shows "3", a count of 1
                // hides it.
                if (mData.get(i).sharePicPage.getPhotoCount() > 1) {
                    holderTwo.layout_tag_pic_num.setVisibility(View.VISIBLE);
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(DensityUtils.dip2px(11));
                    drawable.setColor(Color.parseColor("#77000000"));
                    holderTwo.layout_tag_pic_num.setBackground(drawable);
                    holderTwo.tv_pic_num.setText(String.valueOf(mData.get(i).sharePicPage.getPhotoCount()));

                } else {
                    holderTwo.layout_tag_pic_num.setVisibility(View.GONE);
                }

                // At click time the listener reads data through holder.getAdapterPosition(), not
                // the captured i, so it follows the item even if rows shift after binding.
                holderTwo.layout_round.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        com.bytedance.applog.tracker.Tracker.onClick(view);
                        String busniessId = mData.get(holder.getAdapterPosition()).sharePicPage.getBusinessId();
                        String busniessDate = String.valueOf(mData.get(holder.getAdapterPosition()).sharePicPage.getBusinessDate());
                        SportTabNavigator.gotoGroupPhotoShare(mContext, busniessId, busniessDate);
                        LeoLog.elementClick("SportsAlbum_ViewPhoto")
                                .page("SportsAlbum")
                                .log();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });


            }else {
                // Image, click and badge are all reset so a recycled cell does not show the
                // previous album.
                holder.mImageView.setImageDrawable((new ColorDrawable(Color.WHITE)));
                holderTwo.layout_round.setOnClickListener(null);
                holderTwo.layout_tag_pic_num.setVisibility(View.GONE);

            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).isTitle ? VIEW_TYPE_TITLE : VIEW_TYPE_ITEM;
    }



    //重写此方法，得到LayoutManager并进行设定
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The cast needs a GridLayoutManager to be set on the RecyclerView before this adapter is
        // attached.
        GridLayoutManager manager = (GridLayoutManager)recyclerView.getLayoutManager();
        //每行不再按照SpanCount来，而是根据每一项的SpanSize来
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with ColumnNum 3 and items [title, a, b, c, d], the title fills row
                // one, a to c fill row two, and d starts row three.
                return mData.get(position).isTitle ? ColumnNum : 1;
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // Both branches do a full rebind, so payloads do not change what is drawn.
        if(payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else {
            onBindViewHolder(holder,position);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The shared base holder declares fields for both types. HolderTwo sets only mImageView and
     * HolderOne only mTvTitle; the other field stays null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public TextView mTvTitle ;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    public class HolderTwo extends ViewHolder{
        RoundConstraintLayout layout_round;
        View layout_tag_pic_num;
        TextView tv_pic_num;

        public HolderTwo(View itemView){
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_image);
            layout_round = (RoundConstraintLayout)itemView.findViewById(R.id.layout_round);
            layout_tag_pic_num = itemView.findViewById(R.id.layout_tag_pic_num);
            tv_pic_num = (TextView)itemView.findViewById(R.id.tv_pic_num);
        }
    }
    public class HolderOne extends ViewHolder{

        public HolderOne(View itemView){
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(com.renmera.log.R.id.tv_title);
        }

    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Despite its name, this holds the child's view type, not its adapter position.
            int position = parent.getChildViewHolder(view).getItemViewType();
            // Titles get no vertical space, only left and right. Album cells get space on all four
            // sides, so two neighbouring cells end up 2 × space apart (space 8 gives a gap of 16).
            if(position == VIEW_TYPE_TITLE){
                outRect.bottom = 0;
                outRect.top = 0;
            }else {
                outRect.bottom = space;
                outRect.top = space;
            }


            outRect.right = space;
            outRect.left = space;
        }
    }

}
