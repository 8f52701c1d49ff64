/*
 * Shows a non-cancelable coupon popup with a header image, a scrolling list of coupons and an
 * optional background colour; every coupon tap dismisses it and posts one analytics event. Callers
 * hand in the image, the list, the colour and the click data, then call showSuspend. showSuspend
 * shows the dialog, finds the views inflated by onCreate, loads the image with Glide, builds the
 * list adapter and sizes the list area. The context is held weakly, so the image load and the
 * adapter are skipped once it has been released.
 */
package com.renmera.business.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.common.business.dialog.BaseDialog;
import com.common.business.dialog2.CloseClickListener;
import com.common.business.model.EventData;
import com.renmera.business.R;
import com.renmera.business.main.Bean.LegalRightResponseBean;
import com.renmera.business.main.adapter.ExerciseLegalRightAdapter;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LegalRightDialog extends BaseDialog {


    private RecyclerView mRlvDialogLegalright;
    private ImageView mDialogNpsImg;
    private RelativeLayout mDialogNpsRootview;
    private RelativeLayout mCrelDialogLegailrightAllcontent;

    /**
     * Replaced as a whole by setListData; null is allowed and gives a list height of 0.
     */
    private List<LegalRightResponseBean.CouponData> list = new ArrayList<LegalRightResponseBean.CouponData>();

    /**
     * Colour int set by setBg; 0 means no background is applied.
     */
    private int bgColor;
    private String mainImg = "";//主图

    /**
     * Points to this dialog and is set in showSuspend, so the item click handler can dismiss it.
     */
    private LegalRightDialog dialog;

    LegalRightDialogListener listener;

    /**
     * Sent with every coupon click, whichever row was tapped.
     */
    private String clickId = "";
    private String clickName = "";

    private WeakReference<Context> mContext;

    private View view;


    /**
     * Row height in dp, used only to size the list area.
     */
    private int itemHeight = 90;

    public LegalRightDialog(@NonNull Context context) {
        this(context, 0);
        mContext = new WeakReference<Context>(context);
    }

    public LegalRightDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = new WeakReference<Context>(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext.get() != null) {
            // Inflated only while the context is still reachable; showSuspend then searches view
            // for its child views.
            view = LayoutInflater.from(mContext.get()).inflate(R.layout.dialog_legalright_content_layout, mDialogBaseContentRel);
        }

    }

    /**
     * Uses the listener type declared in NpsDialog; it is called once per showSuspend, after the
     * image load has started.
     */
    private NpsDialog.NpsViewAddedListener mViewAddedListener;


    public void setmViewAddedListener(NpsDialog.NpsViewAddedListener viewAddedListener) {
        this.mViewAddedListener = viewAddedListener;
    }

    @Override
    public void showSuspend() {
        show();
        dialog = LegalRightDialog.this;
        mDialogBaseContentRel.post(new Runnable() {
            @Override
            public void run() {
                // 38 dp on each side, applied after the container's pending layout work.
                setContentMarginLeftRight(DensityUtils.dip2px(38), DensityUtils.dip2px(38));
            }
        });


        mRlvDialogLegalright = (RecyclerView) view.findViewById(R.id.rlv_dialog_legalright);
        mDialogNpsImg = (ImageView) view.findViewById(R.id.dialog_nps_img);
        mDialogNpsRootview = (RelativeLayout) view.findViewById(R.id.dialog_nps_rootview);
        mCrelDialogLegailrightAllcontent = (RelativeLayout) view.findViewById(R.id.crel_dialog_legailright_allcontent);


        if (getMyContext() != null) {
            RequestOptions requestOptions = new RequestOptions();
            // DATA keeps the fetched source bytes in the disk cache, and asBitmap below decodes
            // the image as a still bitmap.
            requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);

            Glide.with(getMyContext()).asBitmap()
                    .load(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, mainImg))
                    .apply(requestOptions)
                    .into(mDialogNpsImg);
        }
        if (mViewAddedListener != null) {
            mViewAddedListener.onViewAdded();
        }

        //设置背景色
        mCrelDialogLegailrightAllcontent.getDrawingCacheBackgroundColor();

        // Only a colour set through setBg is applied; otherwise the layout's own background stays.
        if (bgColor != 0) {
            mCrelDialogLegailrightAllcontent.setBackgroundColor(bgColor);
        }

        //rv高度改变
        int height = 0;
        // Height in dp: up to three rows show in full plus 10 dp, so 2 coupons give 2 * 90 + 10 =
        // 190 and none give 10; four or more are capped at 3.5 rows, which is 315, so a half row
        // shows that the list goes on.
        if (list != null) {
            if (list.size() <=3) {
                height = list.size()*itemHeight+10;
            } else {
                height = (int) (3.5f * itemHeight);
            }

        }

        if (getMyContext() != null) {
            ExerciseLegalRightAdapter adapter = new ExerciseLegalRightAdapter(getMyContext(), list, new ExerciseLegalRightAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The tapped position is not used; the event always carries the id and name
                    // from setClickData.
                    dialog.dismiss();

                    HashMap<String, String> couponpOpup_Clicked = new HashMap<>();
                    couponpOpup_Clicked.put("id", clickId);//优惠券id
                    couponpOpup_Clicked.put("name", clickName);//优惠券名称
                    // Posted on the shared event bus under the name coupon_popup_clicked, for any
                    // subscriber.
                    com.renmera.sdk.common.event.bus.EventBusManager.getInstance().post(new EventData("coupon_popup_clicked", couponpOpup_Clicked));
                }
            });
            mRlvDialogLegalright.setAdapter(adapter);
            mRlvDialogLegalright.setItemAnimator(new DefaultItemAnimator());
            mRlvDialogLegalright.setLayoutManager(new LinearLayoutManager(getMyContext()));
        }



        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mCrelDialogLegailrightAllcontent.getLayoutParams();

        // The dp height is converted to pixels and written into the container's existing params
        // object.
        lp.height = DensityUtils.dip2px(height);

        setCancelable(false);
    }

    public void showMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    public void setBg(String bgColor) {
        // An empty string clears the colour to 0; any other text goes through parseColor, so an
        // unreadable value gets its fallback colour rather than 0.
        if (TextUtils.isEmpty(bgColor)) {
            this.bgColor = 0;
            return;
        }
        try {
            this.bgColor = parseColor(bgColor);
        } catch (Exception e) {
            this.bgColor = 0;
        }
    }

    /**
     * 判断颜色是否可用
     */
    public static int parseColor(String color) {
        // Null or empty input gives the fixed fallback colour.
        if (StringUtils.isEmpty(color)) {
            return Color.parseColor("#534e63");
        }
        // A bare hex value gets the prefix, so ff0000 becomes #ff0000; text that still does not
        // parse falls back to the same colour.
        if (!color.contains("#")) {
            color = "#" + color;
        }
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.parseColor("#534e63");
        }

    }

    public void setListData(List<LegalRightResponseBean.CouponData> list) {
        this.list = list;
    }


    public interface LegalRightViewAddedListener {
        void onViewAdded();
    }

    /**
     * Stored as given and sent with every coupon click event.
     */
    public void setClickData(String id, String name) {
        clickId = id;
        clickName = name;
    }

    /**
     * Returns null when no context was stored or it has been released.
     */
    private Context getMyContext() {
        if (mContext != null && mContext.get() != null) {
            return mContext.get();
        } else
            return null;
    }


    @Override
    public void dismissSuspend() {
        dismiss();
    }


    /**
     * The close handler is installed only here, so without this call the close control gets no
     * handler from this class; the handler dismisses first, then notifies the listener.
     */
    public void setCustomeClickListener(LegalRightDialogListener listener) {
        this.listener = listener;
        setDialogListener(new CloseClickListener() {
            @Override
            public void closeClick() {
                dismiss();
                if (LegalRightDialog.this.listener != null)
                    LegalRightDialog.this.listener.closeClick();
            }
        });
    }

    /**
     * Adds nothing to CloseClickListener; subclasses supply closeClick only.
     */
    public abstract static class LegalRightDialogListener implements CloseClickListener {
    }

}
