package com.renmera.net.model;

/**
 * Base of the response beans that carry a data object (each subclass declares its getData).
 */
public class CommonBean extends CommonResponse {
}
