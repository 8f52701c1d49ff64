/*
 * Builds a fixed three-row landing list: a header with status text, an action button and a
 * background image, then an ad box row, then a footer image row. setData stores a
 * RunningLandingData and rebinds every row. The header and ad box keep their inflated defaults
 * while that data or its parts are null. After binding, the header and ad box each post a task
 * that records their laid-out height. Once both heights are known, the adapter decides whether the
 * footer image shows inside the list or is announced to the activity through a FooterState event.
 */
package com.renmera.fitness.main.run3.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.renmera.business.utils.TypefaceUtil;
import com.renmera.fitness.R;
import com.renmera.fitness.main.opencode.event.FooterState;
import com.renmera.fitness.main.opencode.ui.FontSizeSpan;
import com.renmera.fitness.main.opencode.ui.OpenDoorViewUtils;
import com.renmera.fitness.main.opencode.view.AdBoxView;
import com.renmera.fitness.main.run3.viewmodel.RunningLandingData;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.screenadaptation.util.StatusBarUtils;
import com.renmera.share.sharepic.util.NavigationBarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class RunningLandingAdapter extends RecyclerView.Adapter {

    /**
     * Used to resolve resources, route clicks and close the screen when the header button is
     * pressed.
     */
    private Activity activity;
    private RunningLandingData dataModel;
    /**
     * Last footer holder created. It stays null until the footer row is first created, and in that
     * case the footer decision only posts the event.
     */
    private FootHolder footHolder;

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    private int headType = 0;
    private int adBoxType = 1;
    private int footType = 2;
    /**
     * Latest measured heights in pixels. They start at 0 and are overwritten each time their row
     * is bound.
     */
    private int headHeight;
    private int adBoxHeight;
    /**
     * Set once the matching height has been read. Both must be true before the footer decision
     * runs, and they stay true afterwards.
     */
    private boolean headerHasMeasure = false;
    private boolean adBoxHasMeasure = false;

    public RunningLandingAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, 1 the ad box and every other position the footer. With a count
        // of 3, only position 2 reaches the footer.
        if (position == 0) {
            return headType;
        } else if (position == 1) {
            return adBoxType;
        } else if (position == 2) {
            return footType;
        } else {
            return footType;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Views are inflated from the application context. The footer holder is also stored in
        // footHolder so the footer decision can reach it.
        if (viewType == headType) {
            View itemHeader = LayoutInflater.from(AppContextHolder.getApplicationContext()).inflate(R.layout.rv_item_running_landing_layout_header, parent, false);
            return new HeaderHolder(activity, itemHeader);
        } else if (viewType == adBoxType) {
            View itemHeader = LayoutInflater.from(AppContextHolder.getApplicationContext()).inflate(R.layout.rv_item_running_landing_layout_adbox, parent, false);
            return new AdBoxHolder(activity,itemHeader);
        } else {
            View itemHeader = LayoutInflater.from(AppContextHolder.getApplicationContext()).inflate(R.layout.rv_item_running_landing_layout_foot, parent, false);
            footHolder = new FootHolder(activity, itemHeader);
            return footHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FootHolder footHolderView;
        if (getItemViewType(position) == headType) {
            HeaderHolder headerHolderView = (HeaderHolder) holder;
            headerHolderView.bindData(activity, headerHolderView, dataModel);

            // Posting defers the read until after layout, when getHeight reports the real height
            // rather than 0. Each rebind measures again and repeats the footer decision.
            headerHolderView.itemView.post(() -> {
                headHeight = holder.itemView.getHeight();
                headerHasMeasure = true;
                LogUtils.d("RunningLandingAdapter","headHeight:" +headHeight);

                notifyLandingActivityShowFooter(headHeight,adBoxHeight);

            });

        } else if (getItemViewType(position) == adBoxType) {
            AdBoxHolder adBoxHolderView = (AdBoxHolder) holder;
            adBoxHolderView.bindData(adBoxHolderView, dataModel);
            // Uses the same measurement as the header. The decision therefore runs with the stored
            // height of whichever row was measured first.
            adBoxHolderView.itemView.post(() -> {
                adBoxHeight = holder.itemView.getHeight();
                adBoxHasMeasure = true;
                LogUtils.d("RunningLandingAdapter","adBoxHeight:" + adBoxHeight);
                notifyLandingActivityShowFooter(headHeight,adBoxHeight);
            });
        } else if (getItemViewType(position) == footType) {
            footHolderView = (FootHolder) holder;
            footHolderView.bindData(footHolderView,dataModel);
        }
    }

    /**
     * Computes the space left below the header and ad box: display height minus status bar,
     * navigation bar, a fixed 48 dp and both row heights. For example, at 3 px per dp with a 2000
     * px display, a 60 px status bar, a 100 px navigation bar, a 900 px header and a 500 px ad
     * box: 2000 - 60 - 100 - 144 - 900 - 500 = 296. That is above the 219 px of 73 dp, so the
     * in-list footer is hidden. With a 600 px ad box the result is 196, which is not above 219, so
     * the footer row is shown.
     */
    private void notifyLandingActivityShowFooter(int headHeight, int adBoxHeight) {
        if (headerHasMeasure && adBoxHasMeasure) {
            int compareHeight = DensityUtils.dip2px(73);
            int height = DensityUtils.getDisplayHeight() - StatusBarUtils.getStatusBarHeight(activity)
                    - NavigationBarUtils.getBottomStatusHeight(activity) - DensityUtils.dip2px(48) - headHeight - adBoxHeight;
            // true is posted when the footer row is hidden and false when it is shown. The event
            // value is therefore the opposite of the row's visibility.
            if (height > compareHeight) {
                tellActivityShowHisFooterImg(true);
                if (footHolder != null) {
                    footHolder.iv.setVisibility(View.GONE);
                    footHolder.itemView.setVisibility(View.GONE);
                }
            } else {
                tellActivityShowHisFooterImg(false);
                if (footHolder != null) {
                    footHolder.iv.setVisibility(View.VISIBLE);
                    footHolder.itemView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void tellActivityShowHisFooterImg(boolean b) {
        // Delivers the footer decision to subscribers of FooterState through the app's event bus.
        EventBusManager.getInstance().post(new FooterState(b));
    }

    @Override
    public int getItemCount() {
        // The count stays 3 even without data, so the rows show their defaults until setData is
        // called.
        return 3;
    }

    public void setData(RunningLandingData dataModel) {
        // notifyDataSetChanged rebinds all three rows. This also re-measures the header and ad box
        // and repeats the footer decision.
        this.dataModel = dataModel;
        notifyDataSetChanged();
    }

    /**
     * Holds the header views. The constructor sets placeholder texts that stay until bindData
     * receives header data.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        TextView tv_start;
        ImageView iv;
        TextView tv_title;
        TextView tv_desc;
        ImageView iv_empty;

        public HeaderHolder(Activity activity, @NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            iv_empty = itemView.findViewById(R.id.iv_empty);
            tv_title = itemView.findViewById(com.renmera.log.R.id.tv_title);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_start = itemView.findViewById(R.id.tv_start);
            tv_start.setTypeface(TypefaceUtil.getTypeface(activity));

            tv_title.setText("连接中...");
            tv_desc.setText("请稍候~");
        }

        @SuppressLint("WrongConstant")
        public void bindData(Activity activity, HeaderHolder holder, RunningLandingData dataModel) {
            // Without header data, the header keeps its current texts, image and button state.
            if (dataModel == null || dataModel.runningLandingHeaderData == null) {
                return;
            }
            holder.tv_title.setText(dataModel.runningLandingHeaderData.title);
            holder.tv_desc.setText(dataModel.runningLandingHeaderData.subTitle);
            // Button text containing 扫码 is replaced by an icon plus a fixed label from
            // setRescanText. Any other text is shown as given.
            if (!TextUtils.isEmpty(dataModel.runningLandingHeaderData.btnText) && dataModel.runningLandingHeaderData.btnText.contains("扫码")) {
                setRescanText(holder.tv_start, dataModel.runningLandingHeaderData.btnText);
            } else {
                holder.tv_start.setText(dataModel.runningLandingHeaderData.btnText);
            }

            // An empty button text hides the button.
            if (TextUtils.isEmpty(dataModel.runningLandingHeaderData.btnText)) {
                holder.tv_start.setVisibility(android.view.View.GONE);
            } else {
                holder.tv_start.setVisibility(android.view.View.VISIBLE);
            }

            // The lambda captures the dataModel of this bind, so a click routes to the btnJumpUrl
            // of the data last bound to this holder and then closes the current screen.
            holder.tv_start.setOnClickListener(v -> {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                new UrlRouter(activity).router(dataModel.runningLandingHeaderData.btnJumpUrl);
                activity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // openSuccess picks the success or failure background, and showHolderImg controls the
            // placeholder image.
            setMasterBg(activity, holder, dataModel.runningLandingHeaderData.openSuccess);
            showEmptyImg(holder,dataModel.runningLandingHeaderData.showHolderImg);
        }


        /**
         * 设置重新扫码文字
         */
        private void setRescanText(TextView tvRescan, String btnText) {
            // The displayed text is the scan icon resource followed by either 重新扫码, when btnText
            // contains it, or 扫码跑步; the rest of btnText is not shown. The size span covers index 0
            // to 1, so only the first character of the icon string is enlarged to 22 dp.
            if (!TextUtils.isEmpty(btnText)) {
                if (btnText.contains("重新扫码")) {
                    SpannableString spannableString = new SpannableString(String.format("%s 重新扫码", activity.getString(R.string.homepage4_iconfont_scan)));
                    spannableString.setSpan(new FontSizeSpan(DensityUtils.dip2px(22)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvRescan.setText(spannableString);
                } else {
                    SpannableString spannableString = new SpannableString(String.format("%s 扫码跑步", activity.getString(R.string.homepage4_iconfont_scan)));
                    spannableString.setSpan(new FontSizeSpan(DensityUtils.dip2px(22)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvRescan.setText(spannableString);
                }
            }
        }

        /**
         * Both branches scale the image to the display width and keep its aspect ratio using
         * integer division. A 750 x 500 bitmap on a 1080 px wide display gets a height of 1080 *
         * 500 / 750 = 720 px.
         */
        private void setMasterBg(Activity activity, HeaderHolder holder, boolean isOpenSucceed) {
            if (isOpenSucceed) {
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.opendoorlanding_master);
                holder.iv.setImageBitmap(bitmap);
                int viewHeight = (DensityUtils.getDisplayWidth() * bitmap.getHeight()) / bitmap.getWidth();
                OpenDoorViewUtils.setViewSize(holder.iv, DensityUtils.getDisplayWidth(), viewHeight);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.opendoorlanding_fail_master);
                holder.iv.setImageBitmap(bitmap);
                int viewHeight = (DensityUtils.getDisplayWidth() * bitmap.getHeight()) / bitmap.getWidth();
                OpenDoorViewUtils.setViewSize(holder.iv, DensityUtils.getDisplayWidth(), viewHeight);
            }
        }
    }

    /**
     * Shows or hides the placeholder image of the header.
     */
    private void showEmptyImg(HeaderHolder holder,boolean showHolderImg) {
        // Sizes the placeholder to the display width less 40 dp, at a 335:100 ratio. For a 1080 px
        // display at 3 px per dp, (1080 - 120) * 100 / 335 = 286 px. When hidden, it is set to
        // GONE and its height is left as is.
        if (showHolderImg) {
            holder.iv_empty.setVisibility(View.VISIBLE);
            int height = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(40)) * 100 / 335;
            OpenDoorViewUtils.setViewHeight(holder.iv_empty, height);
        } else {
            holder.iv_empty.setVisibility(View.GONE);
        }
    }


    /**
     * Footer row. Its image and visibility are set only by the footer decision, and bindData does
     * nothing.
     */
    class FootHolder extends RecyclerView.ViewHolder {

        ImageView iv;
        View foot_root;

        public FootHolder(Activity activity,@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            foot_root = itemView.findViewById(R.id.foot_root);
        }

        public void bindData(FootHolder footHolder, RunningLandingData dataModel) {

        }
    }

    class AdBoxHolder extends RecyclerView.ViewHolder {
        AdBoxView adboxview;
        View tv_recommand_title;

        public AdBoxHolder(Activity activity,@NonNull View itemView) {
            super(itemView);
            adboxview = itemView.findViewById(R.id.adboxview);
            tv_recommand_title = itemView.findViewById(R.id.tv_recommand_title);
        }

        public void bindData(AdBoxHolder adBoxHolder, RunningLandingData dataModel) {
            // Only a non-empty ad list is passed to the AdBoxView, and only then is the title
            // shown. Any null level or an empty list hides the title.
            if (dataModel!= null && dataModel.runningLandingAdBoxData != null
                    && dataModel.runningLandingAdBoxData.adBoxList != null && !dataModel.runningLandingAdBoxData.adBoxList.isEmpty()) {
                adBoxHolder.adboxview.setData(activity,dataModel.runningLandingAdBoxData.adBoxList);
                adBoxHolder.tv_recommand_title.setVisibility(View.VISIBLE);
            } else {
                adBoxHolder.tv_recommand_title.setVisibility(View.GONE);
            }
        }
    }
}
