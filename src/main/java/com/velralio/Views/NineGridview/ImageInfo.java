/*
 * Holds the two address strings for one grid picture, the one the grid cell loads and the one the
 * preview loads; Serializable so a list of them can travel in an Intent bundle.
 */
package com.velralio.Views.NineGridview;

import java.io.Serializable;

/**
 * 九宫格中一张图片的缩略图地址和大图地址。
 */
public class ImageInfo implements Serializable {

    private String thumbnailUrl;
    private String bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
