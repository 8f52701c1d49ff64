/*
 * Id 3002 with key 1 tags each decoded jump-rope result sent through onAnalyzedData.
 */
package com.belnolix.devicelib.jump.analysis;

public class JumpConstants {

    public class JumpKeys {

        public static final int DOWNLOAD_RT_JUMP_KEY = 1;
    }

    public class JumpCmdIds {

        public static final int UPLOAD_SET_CMDID = 3001;
        public static final int DOWNLOAD_CMDID = 3002;
    }
}
