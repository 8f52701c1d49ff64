package com.renmera.renmera_secure_business.realnameauth.model;

import com.renmera.net.model.CommonBean;

/** Whether the new real name was taken. */
public class UpdateRealNameResponse extends CommonBean {
    public Boolean data;
}
