/*
 * Holds the SDK's Android Context and a method that reads the app-info list from an init result.
 */
package rich;

import android.content.Context;

import java.util.List;

public class SdkContext {
    public Context context;

    /**
     * 初始化成功后读取应用信息列表
     */
    public final void cacheInitInfo(InitResult initInfoResponse) {
        List info = initInfoResponse.info;
    }

    public SdkContext(Context context) {
        this.context = context;
    }

}
