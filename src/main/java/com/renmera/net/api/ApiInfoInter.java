package com.renmera.net.api;

/**
 * 接口信息
 */
public interface ApiInfoInter {

}
