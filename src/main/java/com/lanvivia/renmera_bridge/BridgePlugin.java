package com.lanvivia.renmera_bridge;

/**
 * Marker interface with no methods. register accepts any Object whether or not it implements this.
 */
public interface BridgePlugin {

}
