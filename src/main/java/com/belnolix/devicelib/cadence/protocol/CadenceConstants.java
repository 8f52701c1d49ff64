/*
 * Command ids and keys that tag decoded cadence data on its way from CadenceProtocol to
 * CadenceManager.
 */
package com.belnolix.devicelib.cadence.protocol;

/**
 * Cadence protocol command ids and keys.
 */
public class CadenceConstants {

    public class CommandIds {

        public static final int UPLOAD_SET_CMDID = 4001;
        public static final int DOWNLOAD_CMDID = 4002;
    }

    public class RealTimeKeys {

        /**
         * @see CommandIds#DOWNLOAD_CMDID
         */
        public static final int DOWNLOAD_RT_CADENCE_KEY = 1;

    }
}
