// Stand-in for the pull-to-refresh library's R class (com.handmark.pulltorefresh, not served): the one id its users set.
package com.handmark.pulltorefresh.library;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        /** Id of a wrapped grid; below the range aapt gives and View.generateViewId hands out in practice. */
        public static final int gridview = 0x00fffff1;
    }
}
