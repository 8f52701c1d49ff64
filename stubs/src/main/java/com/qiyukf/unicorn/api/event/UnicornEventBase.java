/*
 * Stand-in for the Qiyu customer service SDK's event handler type (not served by any registry
 * here): the app's handler of one kind of SDK event.
 */
package com.qiyukf.unicorn.api.event;

import android.content.Context;

public interface UnicornEventBase<T> {

    void onEvent(T entry, Context context, EventCallback<T> callback);
}
