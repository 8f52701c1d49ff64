package com.renmera.renmera_secure_business.realnameauth.model;

import com.renmera.net.model.CommonBean;

/**
 * The user's real-name record; {@code data} is null while the user has none. The statuses are
 * 1 verified, 0 not verified, 2 expired.
 */
public class RealNameInfoResponse extends CommonBean {
    public RealNameInfo data;

    public static class RealNameInfo {
        public String realName;
        public String idCardNo;
        public int livePersonStatus;
        public int ocrStatus;
        public boolean canRemove;
        public String canNotRemovePromptText;
    }
}
