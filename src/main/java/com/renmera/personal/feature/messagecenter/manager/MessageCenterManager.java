package com.renmera.personal.feature.messagecenter.manager;

import com.common.business.utils.NoViscousMutableLiveData;
import com.renmera.business.bean.PushResponse;
import com.renmera.personal.feature.messagecenter.store.MessageBoxStore;

/**
 * The message center's state for the home page: the message box pushes, which the push service
 * posts to {@link MessageBoxStore}.
 */
public class MessageCenterManager {

    public static NoViscousMutableLiveData<PushResponse> getMsgBoxReceiveLiveData() {
        return MessageBoxStore.INSTANCE.getMsgBoxReceiveLiveData();
    }
}
