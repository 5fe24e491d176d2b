/*
 * Holds an order as the server returns it. There is no constructor, so the values come from
 * deserialization, apart from the two state setters. It is Serializable, and so are ShowsBase,
 * UserBase and UserAddress, so the whole nested order can be serialized as one object.
 */
package com.velralio.Beans;

import java.io.Serializable;

/**
 * An order as /Order/GetOrder and /Order/GetListOrder return it.
 */
public class Order implements Serializable {
    private String Id;
    private ShowsBase Shows;   //商品
    private UserBase Buyer;
    private UserBase Seller;
    private UserAddress Address;   //收货地址
    private double RealPrice;   //实付价格
    private double ExpressFee;   //运费
    private String OrderNumber;   //运单号
    private String OrderTime;   //下单时间，unix秒的文本
    /**
     * State has a setter but no getter, so callers read the state through StateName. Both setters
     * let a caller change the two together on a local copy.
     */
    private int State;
    private String StateName;

    public String getId() {
        return Id;
    }

    public ShowsBase getShows() {
        return Shows;
    }

    public UserBase getBuyer() {
        return Buyer;
    }

    public UserBase getSeller() {
        return Seller;
    }

    public UserAddress getAddress() {
        return Address;
    }

    public double getRealPrice() {
        return RealPrice;
    }

    public double getExpressFee() {
        return ExpressFee;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setState(int state) {
        State = state;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }
}
