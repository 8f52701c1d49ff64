/*
 * Response holding a list of ArgueBean entries in data.
 */
package com.renmera.sns.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

public class MyArgumentResult extends CommonResponse {


    public List<ArgueBean> data;


}
