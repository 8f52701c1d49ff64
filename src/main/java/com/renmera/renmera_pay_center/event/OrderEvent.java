package com.renmera.renmera_pay_center.event;

/**
 * The events an order list sends: an order of the list's status was cancelled.
 */
public class OrderEvent {

    public static class OrderCancelEvent {
        private final int orderStatus;

        public OrderCancelEvent(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getOrderStatus() {
            return orderStatus;
        }
    }
}
