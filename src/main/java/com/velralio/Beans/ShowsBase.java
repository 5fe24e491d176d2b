package com.velralio.Beans;

import java.io.Serializable;

/**
 * Short show record inside an order: title and comma-separated photo paths.
 */
public class ShowsBase implements Serializable {
    private String Title;
    private String ShowsPhoto;   //逗号分隔的图片路径

    public String getTitle() {
        return Title;
    }

    public String getShowsPhoto() {
        return ShowsPhoto;
    }
}
