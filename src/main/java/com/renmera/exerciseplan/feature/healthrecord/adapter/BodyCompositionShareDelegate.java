/*
 * A list delegate that draws a QR-code row for every EmptyEvent item in a multi-type list. The QR
 * image is built from a download-URL constant when the holder is created, so binding has nothing
 * per item to set.
 */
package com.renmera.exerciseplan.feature.healthrecord.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.ListItem;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.EmptyEvent;
import com.renmera.qrscanner.zxing.encoding.QrCodeEncoder;

import java.util.List;

public class BodyCompositionShareDelegate extends BaseActivityDelegate {

    public BodyCompositionShareDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // Matching is by runtime type alone, so every EmptyEvent position in the list is drawn by
        // this delegate.
        return items.get(position) instanceof EmptyEvent;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new QrCodeViewHolder(inflater.inflate(R.layout.exercise_item_bodycomposition_share_delegate, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // The cast is safe only because isForViewType already confirmed the item is an EmptyEvent.
        bindData((EmptyEvent) items.get(position), (QrCodeViewHolder) holder);
    }

    /**
     * Left empty on purpose: the row has no per-item content, and the QR bitmap is already set in
     * the holder's constructor.
     */
    private void bindData(EmptyEvent item, QrCodeViewHolder holder) {

    }

    static class QrCodeViewHolder extends RecyclerView.ViewHolder {
        ImageView qr_code;

        public QrCodeViewHolder(View itemView) {
            super(itemView);
            qr_code = (ImageView) itemView.findViewById(R.id.qr_code);
            // A new bitmap is encoded each time a holder is created, not on each bind, so recycled
            // rows reuse the image they already have.
            qr_code.setImageBitmap(QrCodeEncoder.generateQRCode(UserWebViewUrl.lanviviaAppDownloadUrl));
        }
    }
}
