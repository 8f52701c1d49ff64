package com.renmera.sdk.common.bridge;

/**
 * The common SDK's module of the bridge (BridgeManager registers the objects that the table class g lists and
 * takes their @BridgeMethod methods). No caller in the tree names a method of this module, so it has none.
 */
public class SdkCommonBridge {
}
