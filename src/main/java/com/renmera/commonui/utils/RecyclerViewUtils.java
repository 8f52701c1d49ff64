package com.renmera.commonui.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.reflect.Field;

/**
 * Load-more for a RecyclerView: while enabled, the listener is told when a scroll shows the last
 * item. Also sets the list's fling speed limits (px/s), which RecyclerView keeps private.
 */
public class RecyclerViewUtils {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private final RecyclerView recyclerView;
    private LoadMoreListener listener;
    private boolean loadMoreEnable = true;

    public RecyclerViewUtils(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (loadMoreEnable && listener != null && dy > 0 && isLastItemVisible(rv)) {
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setRecyclerViewLoadMoreListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    /** A page came in: the next scroll to the last item asks for more. */
    public void loadCompleteMore() {
        loadMoreEnable = true;
    }

    /** The last page came in: no more is asked for until load-more is enabled again. */
    public void loadCompleteWithNoMoreData() {
        loadMoreEnable = false;
    }

    /** A page failed to load: the next scroll to the last item asks for it again. */
    public void showLoadError() {
        loadMoreEnable = true;
    }

    static boolean isLastItemVisible(RecyclerView rv) {
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        int count = lm == null ? 0 : lm.getItemCount();
        if (count == 0) {
            return false;
        }
        int last = -1;
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
        }
        return last >= count - 1;
    }

    public static void setMaxFlingVelocity(RecyclerView recyclerView, int velocity) {
        setIntField(recyclerView, "mMaxFlingVelocity", velocity);
    }

    public static void setMinFlingVelocity(RecyclerView recyclerView, int velocity) {
        setIntField(recyclerView, "mMinFlingVelocity", velocity);
    }

    private static void setIntField(RecyclerView recyclerView, String name, int value) {
        try {
            Field field = RecyclerView.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setInt(recyclerView, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
