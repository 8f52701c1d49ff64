/*
 * Client configuration whose constructor accepts a Context but stores nothing.
 */
package rich;

import android.content.Context;

/**
 * 客户端配置
 */
public class ClientConfig {
    public ClientConfig(Context context) {
    }

}
