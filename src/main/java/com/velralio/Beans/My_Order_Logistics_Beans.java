/*
 * Serializable logistics entry pairing a city, a content text and a time string.
 */
package com.velralio.Beans;

import java.io.Serializable;

public class My_Order_Logistics_Beans implements Serializable{

    private String time;
    private String ctiy;
    private String content;

    /**
     * Arguments come as city, content, time, while the fields are declared with time first;
     * callers must follow this argument order.
     */
    public My_Order_Logistics_Beans(String ctiy, String content, String time) {
        this.ctiy = ctiy;
        this.content = content;
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCtiy() {
        return ctiy;
    }

    public void setCtiy(String ctiy) {
        this.ctiy = ctiy;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
