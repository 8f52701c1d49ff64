/*
 * String codes for the vote sides, "1" positive, "2" negative.
 */
package com.renmera.sns.configs;

public class VoteConfig {

    public static final String POSITIVE = "1";

    public static final String NEGATIVE = "2";
}
