package com.dranodor.paysdk;

import com.renmera.fitness.R;

/**
 * The pay SDK's resources as the app packages them.
 */
public final class ResourceIds {
    public static final class Id {
        public static final int iv_close = R.id.iv_close;
        public static final int tv_title = R.id.tv_title;
        public static final int progress_bar = R.id.progress_bar;
        public static final int web_view = R.id.web_view;
    }

    public static final class Layout {
        public static final int activity_h5_pay = R.layout.activity_h5_pay;
    }
}
