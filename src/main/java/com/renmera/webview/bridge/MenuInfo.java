/*
 * Public-field holder for a menu: an int style and a list of items, each with a string badge,
 * icon, title and type.
 */
package com.renmera.webview.bridge;

import java.util.List;

public class MenuInfo {

    public int style;

    public List<MenuItem> items;

    public static class MenuItem {

        public String badge;

        public String icon;

        public String title;

        public String type;

    }

}
