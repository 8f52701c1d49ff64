/*
 * Holds one public static string constant, topicId, shared across the module.
 */
package com.renmera.sns.constant;

public class SnsConstants {
    public static final String topicId = "400658870424305664";
}
