package rich;

import java.util.List;

/**
 * 初始化接口的应答：status 为 "0" 时成功，info 为各运营商的应用配置。
 */
public class InitResult {
    public String status;
    public String msg;
    public List<AppInfo> info;

    public static class AppInfo {
        public String appId;
        public String appSecret;
        /** 1 电信, 2 移动, 3 联通 */
        public int serviceType;
        public String rsaKey;
    }
}
