/*
 * Container for the empty nested ActionEvent type; only its class carries meaning.
 */
package com.common.business.model;

/**
 * ActionEvents
 */
public class ActionEvents {

    public static class ActionEvent{
    }




}
