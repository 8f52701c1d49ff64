/*
 * Holder for RouteInfo, a single router URL reachable both as a public field and through a getter
 * and setter.
 */
package com.common.business.model;

public class RouteHolder {


    public static class RouteInfo {

        public String routerUrl;

        /**
         * Leaves routerUrl null until set.
         */
        public RouteInfo() {
        }

        public RouteInfo(String routerUrl) {
            this.routerUrl = routerUrl;
        }

        public String getRouterUrl() {
            return routerUrl;
        }

        public void setRouterUrl(String routerUrl) {
            this.routerUrl = routerUrl;
        }


    }

}
