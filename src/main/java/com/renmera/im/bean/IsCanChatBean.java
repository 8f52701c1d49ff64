package com.renmera.im.bean;

import com.renmera.net.model.CommonBean;

/** Whether the user talks to this target for the first time. */
public class IsCanChatBean extends CommonBean {
    private boolean data;

    public boolean isData() {
        return data;
    }
}
