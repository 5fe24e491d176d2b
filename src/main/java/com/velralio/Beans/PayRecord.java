package com.velralio.Beans;

/**
 * One wallet transaction. InType 1 = money in, else money out.
 */
public class PayRecord {
    private String TypeName;
    private int RecordTime;   //unix秒
    private int InType;
    private double Amount;

    public String getTypeName() {
        return TypeName;
    }

    public int getRecordTime() {
        return RecordTime;
    }

    public int getInType() {
        return InType;
    }

    public double getAmount() {
        return Amount;
    }
}
