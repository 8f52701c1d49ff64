package rich;

import android.content.Context;

/**
 * Builds the SDK's request queue.
 */
public class RequestQueueFactory {
    public static RequestQueue create(Context context) {
        return new RequestQueue(new ByteArrayPool(4096 * 4));
    }
}
