/*
 * Public-field holder for navigation bar styling. It holds a title, a normal BarStyle, an optional
 * scroll BarStyle with a flag, colors as strings, an alpha, and two booleans.
 */
package com.renmera.webview.bridge;

public class NavigationStyleInfo {

    public String title;

    public BarStyle barStyle;

    public boolean autoScrollBarStyle;

    public BarStyle scrollBarStyle;

    public String backgroundColor;

    public String borderBottomColor;

    /**
     * Boxed Float, so it can be null when unset, unlike the primitive fields, which default to
     * false or 0.
     */
    public Float alpha;

    public boolean bounces;

    public boolean displayOnScreenTop;

    @Override
    public String toString() {
        // Nested BarStyle values print through their own toString, and null fields print as "null"
        // through string concatenation.
        return "NavigationStyleInfo{" +
                "title='" + title + '\'' +
                ", barStyle=" + barStyle +
                ", autoScrollBarStyle=" + autoScrollBarStyle +
                ", scrollBarStyle=" + scrollBarStyle +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", borderBottomColor='" + borderBottomColor + '\'' +
                ", alpha=" + alpha +
                ", bounces=" + bounces +
                ", displayOnScreenTop=" + displayOnScreenTop +
                '}';
    }

    public static class BarStyle {

        public String titleColor;

        public String navItemColor;

        public int statusBarStyle;

        public boolean hideNavBarBottom;

        @Override
        public String toString() {
            // Prints only titleColor, navItemColor and statusBarStyle, under the label
            // BarStyleBean.
            return "BarStyleBean{" +
                    "titleColor='" + titleColor + '\'' +
                    ", navItemColor='" + navItemColor + '\'' +
                    ", statusBarStyle=" + statusBarStyle +
                    '}';
        }
    }


}
