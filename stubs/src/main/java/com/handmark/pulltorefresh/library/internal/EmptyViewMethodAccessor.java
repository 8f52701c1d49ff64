// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, not served): lets the wrapper reach
// the wrapped AdapterView's own setEmptyView while the view's setEmptyView is sent to the wrapper.
package com.handmark.pulltorefresh.library.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {
    void setEmptyViewInternal(View emptyView);

    void setEmptyView(View emptyView);
}
