package com.renmera.webview.bridge;

import java.util.List;

public class NavMenuInfo {

    public List<NavMenuItem> items;

    /**
     * Same fields as MenuInfo.MenuItem, plus the int divisive.
     */
    public static class NavMenuItem {

        public String badge;

        public int divisive;

        public String icon;

        public String title;

        public String type;
    }

}
