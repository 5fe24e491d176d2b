/*
 * Serializable pair of an order id to pay and an int payment type; with no constructor declared,
 * they start as null and 0 until the setters run.
 */
package com.velralio.Beans;

import java.io.Serializable;

public class OrderPaymentAdd implements Serializable {
    //进行支付的订单Id
    private String PayId;
    //支付方式
    private  int PaymentType;

    public String getPayId() {
        return PayId;
    }

    public void setPayId(String payId) {
        PayId = payId;
    }

    public int getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(int paymentType) {
        PaymentType = paymentType;
    }
}
