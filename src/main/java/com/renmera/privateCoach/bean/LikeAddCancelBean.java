/*
 * Response whose only added field is a boolean data result, false by default.
 */
package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonResponse;

public class LikeAddCancelBean extends CommonResponse{
    public boolean data;

}
