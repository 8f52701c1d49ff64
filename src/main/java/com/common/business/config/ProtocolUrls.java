/*
 * protocol copies the H5 host once, when the class first loads, so it does not follow later
 * changes to that host.
 */
package com.common.business.config;

public class ProtocolUrls {
    public static String protocol = AppConfig.getH5Host() + "/render/prod/d/h/xulx6hs/nhPnAfxVpb.html";
    public static String protocol_merchant = "https://h5.fitness.example/render/prod/d/h/v3xy9gi/VCVSzGwULy.html";
}
