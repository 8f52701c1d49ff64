package com.renmera.business.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list of items: the subclass names the row layout
 * ({@link #getLayoutId()}) and fills a row ({@link #bindData}); a tap on a row tells the item
 * click listener its position.
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseRecycleAdapter.BaseViewHolder> {

    /** Hears a tap on a row. */
    public interface ItemClickListener {
        void onClick(int position);
    }

    /** The same listener under the name some screens use. */
    public interface OnItemClickListener extends ItemClickListener {
    }

    protected List<T> datas;
    protected ItemClickListener itemClickListener;

    public BaseRecycleAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract int getLayoutId();

    protected abstract void bindData(BaseViewHolder holder, int position);

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Shows the given items instead of the current ones. */
    public void refresh(List<T> list) {
        this.datas = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    itemClickListener.onClick(pos);
                }
            }
        });
        bindData(holder, position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /** A row whose views are looked up once and kept. */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        private final SparseArray<View> views = new SparseArray<>();

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }
}
