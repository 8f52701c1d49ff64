/*
 * Routing constants: UrlRouter matches the host fragments as plain substrings and looks up the RN
 * service by its ARouter path. The class also holds a login flag value and a page path.
 */
package com.common.business.router;

public class RouterConstants {
    public static final String HOST_YOUZAN_URL_1 = "youzan.com";
    public static final String HOST_YOUZAN_URL_2 = "koudaitong.com";
    public static final String HOST_YOUZAN_URL_3 = "kdt.im";
    public static final String HOST_YOUZAN_URL_5 = "h5-local.company.example/mall/#/home";
    public static final String RN_SERVICE = "/service/rn";
    public static final int NEED_LOGIN = 1;
    public static final String Teach_Plan_Path = "/archives/fillLesson";


}
