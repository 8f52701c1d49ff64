package com.renmera.photoselector.adapter;

import android.database.Cursor;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over a cursor: one item per row, bound from the row the cursor is moved
 * to; swapCursor replaces the data (the old cursor is closed).
 */
public abstract class RecyclerViewCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Cursor mCursor;

    protected RecyclerViewCursorAdapter(Cursor cursor) {
        setHasStableIds(true);
        mCursor = cursor;
    }

    protected abstract void onBindViewHolder(VH holder, Cursor cursor);

    protected abstract int getItemViewType(int position, Cursor cursor);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (!isDataValid(mCursor) || !mCursor.moveToPosition(position)) {
            throw new IllegalStateException("cannot bind position " + position);
        }
        onBindViewHolder(holder, mCursor);
    }

    @Override
    public int getItemViewType(int position) {
        if (!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("cannot move to position " + position);
        }
        return getItemViewType(position, mCursor);
    }

    @Override
    public int getItemCount() {
        return isDataValid(mCursor) ? mCursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        if (!isDataValid(mCursor) || !mCursor.moveToPosition(position)) {
            return RecyclerView.NO_ID;
        }
        return mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
    }

    public Cursor getCursor() {
        return mCursor;
    }

    public void swapCursor(Cursor newCursor) {
        if (newCursor == mCursor) {
            return;
        }
        Cursor old = mCursor;
        mCursor = newCursor;
        if (old != null && !old.isClosed()) {
            old.close();
        }
        notifyDataSetChanged();
    }

    private static boolean isDataValid(Cursor cursor) {
        return cursor != null && !cursor.isClosed();
    }
}
