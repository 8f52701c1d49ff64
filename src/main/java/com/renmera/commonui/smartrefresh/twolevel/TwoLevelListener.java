package com.renmera.commonui.smartrefresh.twolevel;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Told when the second floor of a {@link TwoLevelHeader} is about to open; answering true lets it
 * open, false keeps the list where it is.
 */
public abstract class TwoLevelListener {

    public abstract boolean onTwoLevel(RefreshLayout refreshLayout);
}
