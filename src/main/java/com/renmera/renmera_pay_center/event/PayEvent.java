package com.renmera.renmera_pay_center.event;

/**
 * The events the order lists listen to: an order of a status ran out of time (the list of that
 * status shows its empty page when it has nothing left), and the lists are to reload.
 */
public class PayEvent {

    public static class OrderStatusEvent {
        private final int orderStatus;

        public OrderStatusEvent(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getOrderStatus() {
            return orderStatus;
        }
    }

    public static class RefreshOrderListEvent {
    }
}
