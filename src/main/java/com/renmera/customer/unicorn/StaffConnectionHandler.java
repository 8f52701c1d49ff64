/*
 * Reacts to a staff-connection result: on code 200 it builds an app custom message from a null
 * argument and saves it to local message storage. Any other code is ignored, and the callback is
 * not called on either path.
 */
package com.renmera.customer.unicorn;

import android.content.Context;

import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.ConnectionStaffResultEntry;
import com.qiyukf.unicorn.api.msg.MessageService;
import com.qiyukf.unicorn.api.msg.UnicornMessageBuilder;

public class StaffConnectionHandler implements UnicornEventBase<ConnectionStaffResultEntry> {
    @Override
    public void onEvent(ConnectionStaffResultEntry connectionStaffResultEntry, Context context,
                        final EventCallback<ConnectionStaffResultEntry> callback) {
        int code = connectionStaffResultEntry.getCode();
        if (code == 200) {
            //发送成功,添加到本地消息集合中
            MessageService.saveMessageToLocal(UnicornMessageBuilder.buildAppCustomMessage(null), true, true);
        }
    }
}
