/*
 * Pairs a tab index with an optional router URL; the one-argument constructor leaves the URL null.
 */
package com.common.business.model;

public class TabRoute {
    public int tabIndex;
    public String routerUrl;

    public TabRoute(int index) {
        this.tabIndex = index;
    }

    public TabRoute(int index, String routerUrl) {
        this.routerUrl = routerUrl;
        this.tabIndex = index;
    }
}
