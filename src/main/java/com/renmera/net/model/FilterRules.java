/*
 * Holds three public string lists, none initialized here, so each starts null until assigned.
 */
package com.renmera.net.model;

import java.util.List;

public class FilterRules {


    /**
     * 关键字黑名单
     */
    public List<String> keywordBlacklist;


    /**
     * 页面黑名单
     */
    public List<String> pageBlacklist;

    /**
     * 接口白名单
     */
    public List<String> apiWhitelist;



}
