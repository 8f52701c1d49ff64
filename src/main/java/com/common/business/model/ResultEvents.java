/*
 * Three empty nested marker types; none extends ResultBase, so each stands alone.
 */
package com.common.business.model;

public class ResultEvents {

    public static class ResultBase {

    }


    public static class ResultOk {
    }

    public static class ResultError {

    }
}
