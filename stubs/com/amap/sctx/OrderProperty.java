// Stands in for AMap SCTX's OrderProperty: an order's type and id.
package com.amap.sctx;

public class OrderProperty {
    private final int orderType;
    private final String orderId;

    public OrderProperty(int orderType, String orderId) {
        this.orderType = orderType;
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderId() {
        return orderId;
    }
}
