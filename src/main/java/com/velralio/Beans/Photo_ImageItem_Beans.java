package com.velralio.Beans;

/**
 * One picture of a local album bucket (Photo_ImageBucket.imageList).
 */
public class Photo_ImageItem_Beans {
    private String imagePath;   //本地文件路径

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
