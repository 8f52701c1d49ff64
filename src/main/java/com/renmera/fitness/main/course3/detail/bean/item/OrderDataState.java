/*
 * Wraps the data part of an order info response, set once in the constructor and read through
 * getData; it adds no logic of its own.
 */
package com.renmera.fitness.main.course3.detail.bean.item;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.model.bean.course.ClazzOrderInfoResponse;

/**
 * 订单数据
 */
public class OrderDataState implements ListItem {

    private ClazzOrderInfoResponse.DataBean data;

    public OrderDataState(ClazzOrderInfoResponse.DataBean data) {
        this.data = data;
    }


    public ClazzOrderInfoResponse.DataBean getData() {
        return data;
    }


}
