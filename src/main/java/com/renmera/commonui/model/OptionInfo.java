/*
 * Holds the items that RightOptionAdapter draws. Each item has an optional title, a remote icon
 * and a local icon resource id.
 */
package com.renmera.commonui.model;

import java.util.List;

public class OptionInfo {

    public List<OptionItem> items;

    public static class OptionItem {
        public String title;
        public String netIcon;
        /**
         * -1 means no local icon; the adapter compares against this value.
         */
        public int localIcon = -1;

        /**
         * Null becomes an empty string here, but the adapter reads the fields directly and does
         * its own empty checks.
         */
        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNetIcon() {
            return netIcon == null ? "" : netIcon;
        }

        public void setNetIcon(String netIcon) {
            this.netIcon = netIcon;
        }

        public int getLocalIcon() {
            return localIcon;
        }

        public void setLocalIcon(int localIcon) {
            this.localIcon = localIcon;
        }
    }
}
