/*
 * Builds the empty-state page for the load layout. onCreateView names the layout resource, and
 * onViewCreate fills its image, title, subtitle and action button from values given through the
 * Builder or the chained setters. An unset image or title leaves what the layout resource shows;
 * the subtitle and button are made visible only when they have text. After layout, a posted task
 * scales the content block down when it is at least as tall as its container, so it fits.
 */
package com.renmera.commonui.loadsir.callback;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmera.commonui.R;
import com.renmera.commonui.view.CustomTextView;

public class EmptyCallback extends Callback {

    /**
     * -1 is the Builder's default and means "keep the layout's own image"; any other value is
     * applied as a drawable resource.
     */
    private int imgRes;
    private CharSequence title;
    private CharSequence subTitle;
    private CharSequence buttonName;
    private View.OnClickListener buttonListner;

    public EmptyCallback(Builder builder) {
        this.imgRes = builder.imgRes;
        this.title = builder.title;
        this.subTitle = builder.subTitle;
        this.buttonName = builder.buttonName;
        this.buttonListner = builder.buttonListner;
    }

    /**
     * These setters only change fields, and onViewCreate is what applies them, so they must be
     * called before the view is created to have any visible effect.
     */
    public EmptyCallback setImgRes(int imgRes) {
        this.imgRes = imgRes;
        return this;
    }

    public EmptyCallback setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public EmptyCallback setSubTitle(CharSequence subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public EmptyCallback setButtonName(CharSequence buttonName) {
        this.buttonName = buttonName;
        return this;
    }

    public EmptyCallback setButtonListner(View.OnClickListener buttonListner) {
        this.buttonListner = buttonListner;
        return this;
    }

    @Override
    protected int onCreateView() {
        return R.layout.commonui_layout_empty;
    }

    /**
     * Kept as fields rather than locals so the Runnable posted in onViewCreate can read them after
     * layout.
     */
    View rl_empty;

    LinearLayout layout_empty_content;

    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        rl_empty = view.findViewById(R.id.rl_empty);
        layout_empty_content = view.findViewById(R.id.layout_empty_content);
        ImageView ivEmptyImage = view.findViewById(R.id.iv_empty_image);
        TextView tvEmptyTitle = view.findViewById(R.id.tv_empty_title);
        TextView tvEmptySubTitle = view.findViewById(R.id.tv_empty_sub_title);
        CustomTextView btnAction = view.findViewById(R.id.btn_action);
        if (imgRes != -1) {
            ivEmptyImage.setImageResource(imgRes);
        }
        if (!TextUtils.isEmpty(title)) {
            tvEmptyTitle.setText(title);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            tvEmptySubTitle.setText(subTitle);
            tvEmptySubTitle.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(buttonName)) {
            btnAction.setText(buttonName);
            btnAction.setVisibility(View.VISIBLE);
        }
        // Set even when no button name was given; a null listener leaves the button with no click
        // handler.
        btnAction.setOnClickListener(buttonListner);
        // Posted so it runs after a layout pass; before that, rl_empty.getHeight() would still be
        // 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (layout_empty_content == null) {
                    return;
                }
                // UNSPECIFIED specs let the content report its full natural height, not one
                // clipped to the container.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                layout_empty_content.measure(widthSpec, heightSpec);
                int contentH = layout_empty_content.getMeasuredHeight();
                int parentH = rl_empty.getHeight();
                // 内容高度大于容器高度
                if (contentH >= parentH) {
                    ViewGroup.LayoutParams layoutParams = layout_empty_content.getLayoutParams();
                    // The height is pinned to the measured value so the scale applies to the whole
                    // content, not to a box already cut to the parent's height.
                    layoutParams.height = contentH;
                    layout_empty_content.setLayoutParams(layoutParams);

                    int needTranslationY = (contentH - parentH) / 2;
                    layout_empty_content.setTranslationY(-needTranslationY);

                    // 缩放
                    float scale = 1.0F * parentH / contentH;
                    layout_empty_content.setScaleX(scale);
                    layout_empty_content.setScaleY(scale);
                }
            }
        });
    }

    /**
     * Collects the optional values before construction; only imgRes has a non-null default.
     */
    public static class Builder {

        private int imgRes = -1;
        private CharSequence title;
        private CharSequence subTitle;
        private CharSequence buttonName;
        private View.OnClickListener buttonListner;

        public Builder setImgRes(int imgRes) {
            this.imgRes = imgRes;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setSubTitle(CharSequence subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setButtonName(CharSequence buttonName) {
            this.buttonName = buttonName;
            return this;
        }

        public Builder setButtonListner(View.OnClickListener buttonListner) {
            this.buttonListner = buttonListner;
            return this;
        }

        public EmptyCallback build() {
            return new EmptyCallback(this);
        }
    }
}
