/*
 * Compound view that shows one crop option: an icon, a title and a corner badge, all inflated from
 * one layout. setData pushes a CropTypeBean into the views and fills a missing title from the
 * bean's aspect ratio. It keeps the bean so getAspectRatio can report it, and selection only
 * changes opacity.
 */
package com.renmera.photoselector.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmera.photoselector.R;
import com.renmera.photoselector.bean.CropTypeBean;

import java.util.Locale;

public class CropTypeView extends RelativeLayout {

    private TextView tvTitle;
    private ImageView ivContent;
    private ImageView ivRightTop;
    private boolean isSelect = false;
    private CropTypeBean data;

    public CropTypeView(Context context) {
        this(context, null);
    }

    public CropTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.photoselect_item_crop_type, this, true);
        ivContent = view.findViewById(R.id.iv_crop_content);
        tvTitle = view.findViewById(R.id.tv_crop_type);
        ivRightTop = view.findViewById(R.id.iv_crop_type_suggest);
    }

    /**
     * A null bean is stored but leaves every view as it was, and getAspectRatio then returns 1.
     */
    public void setData(CropTypeBean data) {
        this.data = data;
        if (data != null) {
            setTitle(TextUtils.isEmpty(data.getTitle()) ? buildTitle() : data.getTitle());
            setResId(data.getIconId());
            setSelect(data.isSelected());
            ivRightTop.setVisibility(data.isShowRightTopImage() ? VISIBLE : GONE);
        }
    }


    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    /**
     * Casts each ratio part to int before formatting, so 16.0 and 9.0 give "16:9" while 1.5 would
     * print as 1; Locale.US keeps the digits ASCII.
     */
    private String buildTitle() {
        return String.format(Locale.US, "%d:%d", (int) data.getmAspectRatioX(), (int) data.getmAspectRatioY());
    }

    public void setResId(int id) {
        ivContent.setImageResource(id);
    }

    public float getAspectRatio() {
        // Returns X divided by Y, so 4 and 3 give about 1.333; it returns 0 when Y is 0 to avoid
        // dividing by zero, and 1 when no bean is set.
        return data!=null? (data.getmAspectRatioY()!=0? (data.getmAspectRatioX() / data.getmAspectRatioY()) :0)  :1;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * 设置裁剪类型的选择状态
     */
    public void setSelect(boolean select) {
        isSelect = select;
        if (!select) {
            ivContent.setAlpha(0.4f);
            tvTitle.setAlpha(0.4f);
        } else {
            ivContent.setAlpha(1.0f);
            tvTitle.setAlpha(1.0f);
        }
    }
}
