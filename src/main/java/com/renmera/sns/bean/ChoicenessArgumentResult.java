/*
 * Response wrapper carrying one debate record in its data field.
 */
package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

public class ChoicenessArgumentResult extends CommonResponse {
    public ArgueBean data;
}
