/*
 * Request holder that pairs a city id with a list of CardTypeResult.CardType entries. It is built
 * either empty and filled by setters, or all at once by the two-argument constructor.
 */
package com.renmera.fitness.model.bean;

import java.util.List;

public class SellCardListReq {
    // 城市id
    private String cityId;
    // 查询数据
    private List<CardTypeResult.CardType> queryCardRequest;

    public SellCardListReq() {
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show up in this
     * request.
     */
    public SellCardListReq(String cityId, List<CardTypeResult.CardType> queryCardRequest) {
        this.cityId = cityId;
        this.queryCardRequest = queryCardRequest;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public List<CardTypeResult.CardType> getQueryCardRequest() {
        return queryCardRequest;
    }

    public void setQueryCardRequest(List<CardTypeResult.CardType> queryCardRequest) {
        this.queryCardRequest = queryCardRequest;
    }
}
