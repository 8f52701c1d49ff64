package com.renmera.commonui.stickyheader;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pins rows of a list into a header layout above it: once the last pinning row at or above the
 * list's top line (the offset) has scrolled up to that line, its pinned copy shows in the header
 * layout with the row's data; while no such row has reached the line the header layout is hidden.
 */
public class StickyHeaderHelper {

    /** The pinned copy of the row at the position, from the registry; null when it does not pin. */
    @SuppressWarnings("unchecked")
    public static <T> StickyHeaderModel<T> transferToStickyHeaderModel(StickyHeaderAdapter<T> adapter, int position) {
        T item = adapter.getItem(position);
        if (item == null) {
            return null;
        }
        Class<? extends StickyHeaderModel> modelClass = StickyTransferRegistry.getTransfer(item.getClass());
        if (modelClass == null) {
            return null;
        }
        try {
            return (StickyHeaderModel<T>) modelClass.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalStateException("A sticky model needs a public no-argument constructor: " + modelClass, e);
        }
    }

    /** Pins every pinning row of the adapter into the header layout. */
    public static void init(RecyclerView recyclerView, StickyHeaderSource adapter, ViewGroup headerLayout, int offset) {
        recyclerView.addOnScrollListener(new Binder(adapter, headerLayout, offset, null));
    }

    /** Pins only the rows whose pinned copy is of one of the given model classes. */
    public static void init(RecyclerView recyclerView, StickyHeaderAdapter adapter, int offset, ViewGroup headerLayout,
                            List<? extends Class<?>> modelClasses) {
        recyclerView.addOnScrollListener(new Binder(adapter, headerLayout, offset, modelClasses));
    }

    /** Follows the list's scrolling and shows or hides the pinned copy. */
    static class Binder extends RecyclerView.OnScrollListener {

        private final StickyHeaderAdapter fixedAdapter;
        private final ViewGroup headerLayout;
        private final int offset;
        private final List<? extends Class<?>> modelClasses;
        private final Map<Class<?>, StickyHeaderModel> models = new HashMap<>();
        private final Map<Class<?>, View> views = new HashMap<>();

        Binder(StickyHeaderAdapter adapter, ViewGroup headerLayout, int offset, List<? extends Class<?>> modelClasses) {
            this.fixedAdapter = adapter;
            this.headerLayout = headerLayout;
            this.offset = offset;
            this.modelClasses = modelClasses;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            update(recyclerView);
        }

        @SuppressWarnings("unchecked")
        void update(RecyclerView recyclerView) {
            StickyHeaderAdapter adapter = fixedAdapter != null ? fixedAdapter
                    : recyclerView.getAdapter() instanceof StickyHeaderAdapter ? (StickyHeaderAdapter) recyclerView.getAdapter() : null;
            View topChild = null;
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                if (child.getBottom() > offset && (topChild == null || child.getTop() < topChild.getTop())) {
                    topChild = child;
                }
            }
            if (adapter == null || topChild == null) {
                hide();
                return;
            }
            int topPosition = recyclerView.getChildAdapterPosition(topChild);
            for (int position = topPosition; position >= 0; position--) {
                StickyHeaderModel model = adapter.transferToStickyHeaderModel(position);
                if (model == null || (modelClasses != null && !modelClasses.contains(model.getClass()))) {
                    continue;
                }
                if (position == topPosition && topChild.getTop() > offset) {
                    break;   // the row is still below the line
                }
                show(model, adapter.getItem(position));
                return;
            }
            hide();
        }

        @SuppressWarnings("unchecked")
        private void show(StickyHeaderModel fresh, Object data) {
            Class<?> type = fresh.getClass();
            StickyHeaderModel model = models.get(type);
            View view = views.get(type);
            if (model == null) {
                model = fresh;
                view = model.getStickyView(headerLayout.getContext());
                models.put(type, model);
                views.put(type, view);
            }
            if (headerLayout.getChildCount() != 1 || headerLayout.getChildAt(0) != view) {
                headerLayout.removeAllViews();
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                headerLayout.addView(view);
            }
            model.onBindView(view, data);
            headerLayout.setVisibility(View.VISIBLE);
        }

        private void hide() {
            headerLayout.setVisibility(View.GONE);
        }
    }
}
