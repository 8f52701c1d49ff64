/*
 * Binds PlaceholderState rows to a layout holding an AppointDetailSectionLayout. It bridges that
 * layout's section-part clicks to a single listener set from outside. The item's own data is never
 * read, so binding only installs the click bridge. The outer listener is looked up when a click
 * happens, so it may be set before or after rows are bound.
 */
package com.renmera.fitness.main.course3.detail.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.bean.item.PlaceholderState;
import com.renmera.fitness.main.course3.detail.view.AppointDetailSectionLayout;

import java.util.List;

/**
 * 详情 section
 */
public class AppointSectionDelegate extends BaseActivityDelegate {

    static final String TAG = "AppointSectionDelegate";

    /**
     * When null, section clicks are silently dropped. Because it is read at click time, a listener
     * set after binding still receives clicks from rows already on screen.
     */
    private OnDelegateSectionClickListener mOnDelegateSectionClickListener;

    public AppointSectionDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // Matching is by type only, so every PlaceholderState item gets the section layout.
        return items.get(position) instanceof PlaceholderState;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SectionViewHolder(inflater.inflate(R.layout.item_appoint_section, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        PlaceholderState clazzDetailItemState = (PlaceholderState) items.get(position);
        SectionViewHolder viewHolder = (SectionViewHolder) holder;
        // The item is passed through, but bind does not use its contents; binding is the same for
        // every placeholder.
        bind(viewHolder, clazzDetailItemState);
    }

    private void bind(SectionViewHolder holder, PlaceholderState item) {
        // Runs on every bind and replaces the section layout's listener each time. The replacement
        // behaves the same as the old one, so re-binding a recycled holder changes nothing
        // visible.
        initEvent(holder);
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {

        private AppointDetailSectionLayout sectionLayout;

        SectionViewHolder(View view) {
            super(view);
            sectionLayout = view.findViewById(R.id.delegate_section);
        }
    }

    private void initEvent(final SectionViewHolder holder) {
        holder.sectionLayout.setOnSectionPartClickListener(new AppointDetailSectionLayout.OnSectionPartClickListener() {
            @Override
            public void onSectionPartClick(int position) {
                if (mOnDelegateSectionClickListener != null) {
                    mOnDelegateSectionClickListener.onSectionItemClick(position);
                }
            }
        });
    }

    public void setOnDelegateSectionClickListener(OnDelegateSectionClickListener listener) {
        this.mOnDelegateSectionClickListener = listener;
    }

    /**
     * Receives the part index from the section layout. Callers must interpret which according to
     * how AppointDetailSectionLayout numbers its parts.
     */
    public interface OnDelegateSectionClickListener {
        /**
         * 子section点击
         */
        void onSectionItemClick(int which);
    }
}
