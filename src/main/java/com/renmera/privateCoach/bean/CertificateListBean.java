package com.renmera.privateCoach.bean;

import java.io.Serializable;
import java.util.ArrayList;

/*** 证书列表bean
 */
public class CertificateListBean extends ArrayList<CoachDetailBean.DataBean.CertificatesBean> implements Serializable{

}
