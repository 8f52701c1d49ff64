package com.renmera.fitness.model.event;

import com.renmera.renmera_pay_center.event.PayEvent;

/**
 * The order events under the names the fitness order screens use. They are the pay center's
 * events, so both order lists hear an order running out of time or a reload.
 */
public class OrderEvents {

    public static class OrderStatusEvent extends PayEvent.OrderStatusEvent {
        public OrderStatusEvent(int orderStatus) {
            super(orderStatus);
        }
    }

    public static class OrderRefreshEvent extends PayEvent.RefreshOrderListEvent {
    }
}
