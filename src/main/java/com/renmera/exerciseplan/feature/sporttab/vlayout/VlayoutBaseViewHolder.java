/*
 * Wraps a list item view and finds its children by id, caching each lookup so that repeated setter
 * calls on a recycled holder skip findViewById; the setters return the holder so calls can be
 * chained.
 */
package com.renmera.exerciseplan.feature.sporttab.vlayout;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

public class VlayoutBaseViewHolder extends RecyclerView.ViewHolder {


    private SparseArray<View> views = new SparseArray<>();

    public VlayoutBaseViewHolder(View itemView) {
        super(itemView);
    }


    public VlayoutBaseViewHolder setTextColor(int id, @ColorInt int color) {
        TextView textView = getView(id);
        textView.setTextColor(color);
        return this;
    }

    public VlayoutBaseViewHolder setImageResource(int id,
                                             @DrawableRes int resId) {
        ImageView view = getView(id);
        view.setImageResource(resId);

        return this;
    }

    public VlayoutBaseViewHolder setText(int id, CharSequence text) {
        TextView textView = getView(id);
        textView.setText(text);
        return this;
    }


    /**
     * The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
     * where the result is assigned. An id that is not found caches null, and because null reads as
     * a miss, it is looked up again on the next call.
     */
    public <T extends View> T getView(int id) {
        T t = null;
        t = (T) views.get(id);
        if (t == null) {
            t = (T) itemView.findViewById(id);
            views.put(id, t);
        }
        return t;
    }
}
