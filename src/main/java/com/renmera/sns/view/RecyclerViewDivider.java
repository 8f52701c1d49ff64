package com.renmera.sns.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-pixel grey line under each row of a vertical list, inset from the left and right by the
 * given offsets; the last row's line can be left out.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height = 1;
    private int leftOffset;
    private int rightOffset;
    private boolean showLastDivider = true;

    public RecyclerViewDivider(Context context) {
        paint.setColor(Color.parseColor("#EEEEEE"));
    }

    /**
     * @param left  inset from the left edge
     * @param right added to the right edge (a negative value insets it)
     */
    public void setHorizontaloffset(int left, int right) {
        leftOffset = left;
        rightOffset = right;
    }

    public void setShowLastDivider(boolean show) {
        showLastDivider = show;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        return showLastDivider || adapter == null || position != adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? height : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + leftOffset;
        int right = parent.getWidth() - parent.getPaddingRight() + rightOffset;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            int top = child.getBottom();
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
